package com.weldaza.fma.core.data.remote.model

/** The site location of a visit as the business API sends it. */
data class Location(
    val siteId: Int? = null,
    val siteLocationId: Int? = null,
    val masterLocationId: Long? = null,
    val siteName: String? = null,
    val locationName: String? = null,
    val phoneNumber: String? = null,
    val timeZoneId: String? = null,
)
