package com.weldaza.fma.core.data.cache.entities

/** Row of table `favorite_wap_location_id`: a location the member marked as favourite ([id] = column `wap_location_id`). */
data class CachedFavoriteLocation(val id: Long) : TimestampedEntity()
