/*
 * Converts promo groups between the nested remote model and the flat domain entity, both ways.
 */
package app.mapper2

import com.weldaza.fma.core.data.remote.model.PromoGroup
import com.weldaza.fma.core.data.remote.model.PromosGroup
import com.weldaza.fma.core.domain.WapPromoGroupEntity

fun PromoGroup.toEntity(): WapPromoGroupEntity {
    // Missing remote values become 0L, an empty name or sort order 0.
    return WapPromoGroupEntity(
        id = promoGroup.id ?: 0L,
        name = promoGroup.name ?: "",
        sortOrder = promoGroup.sortOrder ?: 0
    )
}

fun WapPromoGroupEntity.toRemote(): PromoGroup {
    // The entity holds no isInternal, so it is sent as null.
    return PromoGroup(
        promoGroup = PromosGroup(
            id = id,
            name = name,
            isInternal = null,
            sortOrder = sortOrder
        )
    )
}
