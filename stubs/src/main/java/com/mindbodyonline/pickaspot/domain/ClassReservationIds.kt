// Stands in for the Pick-a-Spot library's ids of a class to look reservations up by
// (com.mindbodyonline.pickaspot.domain): ClassInstanceId, SiteId, SiteLocationId, ClassLocation, ClientIds.
package com.mindbodyonline.pickaspot.domain

data class ClassInstanceId(val value: String)

data class SiteId(val value: String)

data class SiteLocationId(val value: String)

/** Where a class is held: its site, site location and time zone. */
data class ClassLocation(val siteId: SiteId, val siteLocationId: SiteLocationId, val timezone: String?)

object ClientIds {
    /** The library's form of a client id: the id itself. */
    fun fromValue(value: String): String = value
}
