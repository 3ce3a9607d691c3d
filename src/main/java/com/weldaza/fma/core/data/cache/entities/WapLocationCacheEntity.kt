package com.weldaza.fma.core.data.cache.entities

import h1.SocialLink
import state.PromoGroupState

/** A cached gym: its details row with its social links and promo groups. */
data class WapLocationCacheEntity(
    val info: CachedClassEntity,
    val contacts: List<SocialLink>,
    val promos: List<PromoGroupState>,
)
