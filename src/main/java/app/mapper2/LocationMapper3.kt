/*
 * Maps a remote Location into the LocationEntity domain model, turning missing text into empty
 * strings and resolving a time zone that is never null.
 */
package app.mapper2

import com.weldaza.fma.core.domain.Address
import com.weldaza.fma.core.domain.LocationEntity
import com.mindbodyonline.domain.Location
import java.time.DateTimeException
import java.time.ZoneId

object LocationMapper3 {

    /**
     * Transform a [Location] into a [LocationEntity] domain model.
     *
     * @param location Source location object to extract location data from.
     * @return The corresponding [LocationEntity].
     */
    fun toDomain(
        location: Location,
    ): LocationEntity {
        // Phone and address fields are trimmed after null becomes empty, so whitespace-only values
        // end up empty; the site and location names are not trimmed.
        return LocationEntity(
            siteId = location.siteId,
            siteLocationId = location.siteLocationId,
            masterLocationId = location.id,
            siteName = location.studioName.orEmpty(),
            locationName = location.name.orEmpty(),
            timeZoneId = location.timezoneId?.let { timeZoneString ->
                try {
                    // ZoneId.of throws DateTimeException for malformed or unknown ids, and that is
                    // caught here instead of failing the mapping.
                    ZoneId.of(timeZoneString)
                } catch (_: DateTimeException) {
                    // This is the same device-zone fallback that a null timezoneId reaches through
                    // the elvis below.
                    ZoneId.systemDefault()
                }
            } ?: ZoneId.systemDefault(),
            phoneNumber = location.phone.orEmpty().trim(),
            address = Address(
                countryCode = location.country.orEmpty().trim(),
                streetAddress = location.address.orEmpty().trim(),
                stateCode = location.stateProvCode.orEmpty().trim(),
                city = location.city.orEmpty().trim(),
                postalCode = location.postalCode.orEmpty().trim(),
            ),
        )
    }
}
