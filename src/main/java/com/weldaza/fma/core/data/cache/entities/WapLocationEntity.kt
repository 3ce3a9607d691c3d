package com.weldaza.fma.core.data.cache.entities

/** Row of table `wap_location`: a studio location of the owner. */
data class WapLocationEntity(
    val id: Long,
    val locationName: String,
    val country: String,
    val city: String,
    val state: String,
    val address: String,
    val siteId: Long,
    val locationId: Long,
    val latitude: Double,
    val longitude: Double,
    val isFavourite: Boolean,
) : TimestampedEntity()
