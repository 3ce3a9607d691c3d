package com.weldaza.fma.core.data.remote.model

/** Where a home module's class or appointment is held. */
data class HomeLocation(
    val siteId: Long? = null,
    val locationId: Long? = null,
    val siteName: String? = null,
    val locationName: String? = null,
    val timeZoneId: String? = null,
)
