/*
 * Maps a cached location row to the domain WapLocationEntity field by field.
 */
package app.mapper2

import com.weldaza.fma.core.data.cache.entities.CachedLocationEntity
import com.weldaza.fma.core.domain.WapLocationEntity

object LocationCacheMapper {

    /**
     * The cache id becomes entityId and the cached isFavourite feeds isFavorite; every other field
     * keeps its name.
     */
    fun toDomain(entity: CachedLocationEntity) = WapLocationEntity(
        entityId = entity.id,
        locationName = entity.locationName,
        country = entity.country,
        city = entity.city,
        state = entity.state,
        address = entity.address,
        siteId = entity.siteId,
        locationId = entity.locationId,
        latitude = entity.latitude,
        longitude = entity.longitude,
        isFavorite = entity.isFavourite,
    )
}
