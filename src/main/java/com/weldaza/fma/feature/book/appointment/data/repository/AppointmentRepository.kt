package com.weldaza.fma.feature.book.appointment.data.repository

import app.booking.params.BookAppointmentParam
import com.weldaza.fma.core.domain.BookResult
import com.weldaza.fma.core.domain.BookingState2
import com.weldaza.fma.model.Time
import java.util.Date

/** The member's appointments at a site: bookable times, booking, the booked visit and cancelling it. */
interface AppointmentRepository {
    suspend fun cancelAppointment(siteId: String, appointmentId: String, identityUserId: String): Boolean

    suspend fun getActiveSessionTimes(siteId: String, startDate: Date, endDate: Date, sessionTypeId: Long): List<Time>

    suspend fun getAppointment(siteId: String, appointmentId: String, identityUserId: String): BookingState2

    suspend fun bookAppointment(siteId: String, identityUserId: String, param: BookAppointmentParam): BookResult
}
