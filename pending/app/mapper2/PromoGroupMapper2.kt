package app.mapper2

import com.weldaza.fma.core.domain.WapPromoGroupEntity
import state.PromoGroupState

object PromoGroupMapper2 {

    fun toPromoGroupState(promoGroup: WapPromoGroupEntity, gymId: Int, sortOrder: Int): PromoGroupState {
        return PromoGroupState(
            id = promoGroup.id,
            name = promoGroup.name,
            gymId = gymId,
            sortOrder = sortOrder,
        )
    }
}
