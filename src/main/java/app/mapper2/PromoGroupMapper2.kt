package app.mapper2

import com.google.gson.Gson
import com.weldaza.fma.core.data.cache.entities.CachedLocationInfoEntity
import com.weldaza.fma.core.data.remote.model.GymInfo
import com.weldaza.fma.core.domain.WapLocationInfoEntity
import com.weldaza.fma.core.domain.WapPromoGroupEntity
import state.PromoGroupState

object PromoGroupMapper2 {

    /**
     * gymId and sortOrder come from the caller, not the entity, so one promo group can map to
     * different states.
     */
    fun toPromoGroupState(promoGroup: WapPromoGroupEntity, gymId: Int, sortOrder: Int): PromoGroupState {
        return PromoGroupState(
            id = promoGroup.id,
            name = promoGroup.name,
            gymId = gymId,
            sortOrder = sortOrder,
        )
    }

    /** Reads a cached gym back; its JSON holds the gym info shape written from [LocationMapper2.toRemote]. */
    fun toPromoGroupInfo(cached: CachedLocationInfoEntity): WapLocationInfoEntity =
        LocationMapper2.toDomain(Gson().fromJson(cached.json, GymInfo::class.java), cached.gymId)
}
