/*
 * Describes one location with its place fields, coordinates and favorite flag; distance is null
 * unless supplied.
 */
package com.weldaza.fma.core.domain

data class WapLocationEntity(
    val entityId: Long,
    val locationName: String,
    val country: String,
    val city: String,
    val state: String,
    val address: String,
    val siteId: Long,
    val locationId: Long,
    val latitude: Double,
    val longitude: Double,
    val isFavorite: Boolean,
    val distance: Double? = null
)
