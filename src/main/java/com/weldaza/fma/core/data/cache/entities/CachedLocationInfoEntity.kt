package com.weldaza.fma.core.data.cache.entities

/**
 * Row of table `wap_location_info`: the details of one gym (contact info, settings, FitMetrix state, promo groups),
 * kept whole as JSON in [json] beside the keys it is looked up by.
 */
data class CachedLocationInfoEntity(
    val gymId: Int,
    val siteId: Long,
    val locationId: Int,
    val json: String,
) : TimestampedEntity()
