// Stands in for com.mindbodyonline.domain.Location, the vendor SDK's model of a business location.
package com.mindbodyonline.domain

/** A location of a business site: [id] is its master location id, [siteLocationId] its id within [siteId]. */
data class Location(
    val id: Long = 0L,
    val siteId: Int = 0,
    val siteLocationId: Int = 0,
    val studioName: String? = null,
    val name: String? = null,
    val timezoneId: String? = null,
    val phone: String? = null,
    val address: String? = null,
    val city: String? = null,
    val stateProvCode: String? = null,
    val postalCode: String? = null,
    val country: String? = null,
) : java.io.Serializable
