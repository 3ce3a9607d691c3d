package app.mapper2

import com.mindbodyonline.domain.Location
import com.weldaza.fma.core.domain.WapLocationInfoEntity

/**
 * Maps the selected WAP location into the vendor SDK's [Location]. The WAP answer carries no master
 * location id, so [Location.id] stays 0 until the master location id is resolved.
 */
fun WapLocationInfoEntity.toMboLocation(): Location = Location(
    siteId = siteId.toInt(),
    siteLocationId = locationId,
    studioName = contactInfo.businessName,
    name = contactInfo.businessName,
    phone = contactInfo.phone,
    address = contactInfo.address1,
    city = contactInfo.city,
)
