/*
 * Holds a location's numeric id and name as an immutable value with field-based equality.
 */
package com.weldaza.fma.feature.notifications.presentation

data class NotificationLocationDataModel(
    val id: Long,
    val locationName: String
)
