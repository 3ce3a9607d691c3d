package app.mapping

import com.weldaza.fma.core.data.remote.model.Location
import com.weldaza.fma.core.domain.Address
import com.weldaza.fma.core.domain.LocationInfo
import java.time.DateTimeException
import java.time.ZoneId

/**
 * Maps a [Location] to a new [LocationInfo]
 */
fun Location.toDomainLocation() = LocationInfo(
    siteId = siteId ?: throw IllegalStateException(),
    locationId = siteLocationId ?: throw IllegalStateException(),
    masterLocationId = masterLocationId ?: throw IllegalStateException(),
    siteName = siteName.orEmpty(),
    locationName = locationName.orEmpty(),
    // Address fields are left empty
    address = Address("", "", "", "", ""),
    phoneNumber = phoneNumber.orEmpty(),
    timeZone = timeZoneId?.let { id ->
        try { ZoneId.of(id) } catch (_: DateTimeException) { null }
    } ?: ZoneId.systemDefault()
)
