package app.mapper2

import com.weldaza.fma.core.domain.LocationEntity
import com.weldaza.fma.core.domain.WapLocationEntity

object LocationMatcher {

    /**
     * Checks if this location matches the provided WAP location.
     *
     * @param location The WAP location entity to compare.
     * @return `true` if the WAP location matches this location, `false` otherwise.
     */
    fun LocationEntity?.isAt(location: WapLocationEntity?): Boolean {
        return location != null && matches(location, this)
    }

    /**
     * Checks if the WAP location and the location share the same site ID and location ID.
     */
    fun matches(wapLocation: WapLocationEntity?, location: LocationEntity?): Boolean {
        return wapLocation != null && location != null &&
               wapLocation.siteId == location.siteId.toLong() &&
               wapLocation.locationId == location.siteLocationId.toLong()
    }

    /**
     * Checks if two WAP locations are the same based on their site ID and location ID.
     *
     * @param location The other WAP location to compare.
     * @return `true` if the two WAP locations have the same site ID and location ID, `false` otherwise.
     */
    fun WapLocationEntity.isSameLocation(location: WapLocationEntity?): Boolean {
        return location != null &&
               siteId == location.siteId &&
               locationId == location.locationId
    }
}
