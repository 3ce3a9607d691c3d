package com.weldaza.fma.core.domain

import com.weldaza.fma.model.Promo

/**
 * Represents a promotion entity for the home screen, including the promo group it belongs to
 * and the first promo within that group.
 *
 * @property promoGroup The [WapPromoGroupEntity] to which the promo belongs.
 * @property firstPromo The first [Promo] within the group.
 */
data class HomeWhatsHotEntity(
    val promoGroup: WapPromoGroupEntity,
    val firstPromo: Promo
)
