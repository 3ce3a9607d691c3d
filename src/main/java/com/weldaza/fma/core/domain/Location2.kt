package com.weldaza.fma.core.domain

import java.time.ZoneId

/** Where a home module's class or appointment is held: site and location, their names, and the location's time zone. */
data class Location2(
    val siteId: Long,
    val locationId: Long,
    val locationName: String,
    val locationNumber: String,
    val zoneId: ZoneId,
)
