/*
 * Builds a Location2 from a possibly null HomeLocation, defaulting ids to 0 and names to empty
 * strings.
 */
package app.mapper2

import com.weldaza.fma.core.data.remote.model.HomeLocation
import com.weldaza.fma.core.domain.Location2

fun HomeLocation?.toDomain(): Location2 = Location2(
    siteId = this?.siteId ?: 0L,
    locationId = this?.locationId ?: 0L,
    locationName = this?.siteName ?: "",
    locationNumber = this?.locationName ?: "",
    zoneId = this?.timeZoneId?.let {
        // An invalid zone id makes ZoneId.of throw, so it becomes null and falls back to the
        // system default zone, as a missing id does.
        try {
            java.time.ZoneId.of(it)
        } catch (e: Exception) {
            null
        }
    } ?: java.time.ZoneId.systemDefault()
)
