/*
 * Groups session type, staff, time span, notes and a nullable location into one value.
 */
package app.booking.params

import java.util.Date

data class BookAppointmentParam(
    val sessionTypeId: String,
    val staffId: String,
    val locationId: String?,
    val startTime: Date,
    val endTime: Date,
    val notes: String
)
