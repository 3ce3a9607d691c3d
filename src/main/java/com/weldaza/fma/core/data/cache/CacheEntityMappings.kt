package com.weldaza.fma.core.data.cache

import com.weldaza.fma.core.data.cache.entities.WapLocationEntity
import com.weldaza.fma.core.domain.WapLocationEntity as WapLocation

/** Cache row of a location from the studio list. */
internal fun WapLocation.toEntity(): WapLocationEntity = WapLocationEntity(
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
    isFavourite = isFavorite,
)
