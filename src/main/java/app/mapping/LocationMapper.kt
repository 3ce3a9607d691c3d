package app.mapping

import com.weldaza.fma.core.data.remote.model.Location
import com.weldaza.fma.core.domain.Address
import com.weldaza.fma.core.domain.LocationEntity
import java.time.DateTimeException
import java.time.ZoneId

/**
 * Maps a [Location] to a new [LocationInfo]
 */
fun Location.toDomainLocation() = LocationEntity(
    siteId = siteId ?: throw IllegalStateException(),
    siteLocationId = siteLocationId ?: throw IllegalStateException(),
    masterLocationId = masterLocationId ?: throw IllegalStateException(),
    siteName = siteName.orEmpty(),
    locationName = locationName.orEmpty(),
    // Address fields are left empty
    address = Address("", "", "", "", ""),
    phoneNumber = phoneNumber.orEmpty(),
    timeZoneId = timeZoneId?.let { id ->
        try { ZoneId.of(id) } catch (_: DateTimeException) { null }
    } ?: ZoneId.systemDefault()
)
