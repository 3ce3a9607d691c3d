package com.weldaza.fma.feature.book.appointment.data.repository

/** The member's appointments on the business API. */
interface AppointmentRepository {
    /** Cancels appointment visit [appointmentId] of member [userId] at site [subscriberId]; whether it was cancelled. */
    suspend fun cancelAppointment(subscriberId: String, appointmentId: String, userId: String): Boolean
}
