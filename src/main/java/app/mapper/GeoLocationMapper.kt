/*
 * Converts a domain WapLocationEntity into the cache entity of the same simple name, which is
 * written fully qualified to avoid the clash.
 */
package app.mapper

import com.weldaza.fma.core.domain.WapLocationEntity

/**
 * entityId becomes id, and isFavorite is stored under the differently spelled isFavourite.
 */
fun WapLocationEntity.toEntity(): com.weldaza.fma.core.data.cache.entities.WapLocationEntity {
    return com.weldaza.fma.core.data.cache.entities.WapLocationEntity(
        id = entityId,
        locationName = locationName,
        country = country,
        city = city,
        state = state,
        address = address,
        siteId = siteId,
        locationId = locationId,
        latitude = latitude,
        longitude = longitude,
        isFavourite = isFavorite
    )
}
