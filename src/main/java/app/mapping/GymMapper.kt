/*
 * Converts between the remote Gym model and the domain WapLocationEntity in both directions. Going
 * in, null ids become 0, null text becomes empty and null coordinates become 0.0. Going out, ids
 * are turned back into strings or an Int.
 */
package app.mapping

import com.weldaza.fma.core.data.remote.model.Gym
import com.weldaza.fma.core.domain.WapLocationEntity

/**
 * Maps a [Gym] to a new [WapLocationEntity]
 */
fun Gym.toDomainGym(): WapLocationEntity {
    // isFavorite is always false on this path, whatever the input holds.
    return WapLocationEntity(
        locationId = id?.toLong() ?: 0L,
        locationName = studio.orEmpty(),
        country = country.orEmpty(),
        city = city.orEmpty(),
        state = state.orEmpty(),
        address = address.orEmpty(),
        siteId = studioId?.toLong() ?: 0L,
        entityId = locationId?.toLong() ?: 0L,
        latitude = latitude ?: 0.0,
        longitude = longitude ?: 0.0,
        isFavorite = false
    )
}

/**
 * Maps this [WapLocationEntity] back into a [Gym].
 */
fun WapLocationEntity.toGymModel(): Gym = Gym(
    locationId.toString(),
    locationName,
    country,
    state,
    city,
    address,
    locationName,
    siteId.toInt(),
    entityId.toString(),
    latitude,
    longitude,
    isFavorite,
)
