package com.weldaza.fma.core.data.remote.model

/**
 * One WAP location of an owner as the gym list returns it: [id] is the location's id within its site
 * ([studioId]), [locationId] the WAP gym id that the gym info call takes.
 */
data class Gym(
    val id: String? = null,
    val studio: String? = null,
    val country: String? = null,
    val state: String? = null,
    val city: String? = null,
    val address: String? = null,
    val name: String? = null,
    val studioId: Int? = null,
    val locationId: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val isFavorite: Boolean? = null,
)
