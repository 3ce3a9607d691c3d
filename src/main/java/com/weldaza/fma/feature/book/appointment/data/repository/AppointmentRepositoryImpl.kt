package com.weldaza.fma.feature.book.appointment.data.repository

import app.booking.api.ClassBookingApi
import retrofit2.HttpException

/** Appointments on the business API: an appointment visit is cancelled like any visit of the member. */
class AppointmentRepositoryImpl(private val classBookingApi: ClassBookingApi) : AppointmentRepository {
    override suspend fun cancelAppointment(subscriberId: String, appointmentId: String, userId: String): Boolean =
        try {
            classBookingApi.deleteVisit(subscriberId, userId, appointmentId)
            true
        } catch (e: HttpException) {
            false
        }
}
