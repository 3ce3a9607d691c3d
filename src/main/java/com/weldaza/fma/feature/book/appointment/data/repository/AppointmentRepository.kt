package com.weldaza.fma.feature.book.appointment.data.repository

import app.booking.params.BookAppointmentParam
import com.weldaza.fma.core.domain.BookResult
import com.weldaza.fma.core.domain.BookingState2
import com.weldaza.fma.model.Time
import java.util.Date
import java.time.LocalDate
import com.weldaza.fma.core.domain.StaffMember
import com.weldaza.fma.model.ScheduleItem
import com.weldaza.fma.model.SessionType

/** The member's appointments at a site: bookable times, booking, the booked visit and cancelling it. */
interface AppointmentRepository {
    suspend fun cancelAppointment(subscriberId: String, appointmentId: String, userId: String): Boolean

    suspend fun getActiveSessionTimes(siteId: String, startDate: Date, endDate: Date, sessionTypeId: Long): List<Time>

    suspend fun getAppointment(siteId: String, appointmentId: String, identityUserId: String): BookingState2

    /** Per staff member and day, the bookable time of [sessionType] at location [locationId] between the dates. */
    suspend fun getBookableItems(
        siteId: String,
        locationId: Long,
        sessionType: SessionType,
        staff: List<StaffMember>,
        startDate: LocalDate,
        endDate: LocalDate,
    ): List<ScheduleItem>

    suspend fun bookAppointment(siteId: String, identityUserId: String, param: BookAppointmentParam): BookResult

    /** The appointment types of the site's programs [programIds] (all when empty). */
    suspend fun getSessionTypes(siteId: String, programIds: List<Int>): List<SessionType>
}
