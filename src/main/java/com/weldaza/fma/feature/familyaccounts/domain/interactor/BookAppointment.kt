package com.weldaza.fma.feature.familyaccounts.domain.interactor

import app.booking.params.BookAppointmentParam
import com.weldaza.fma.core.domain.BookResult
import com.weldaza.fma.feature.book.appointment.data.repository.AppointmentRepository
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId

/** Books (or requests) an appointment for the member acting now (a family member when one is chosen) at the selected site. */
class BookAppointment(
    private val appointmentRepository: AppointmentRepository,
    private val getSelectedIdentityUserId: GetSelectedIdentityUserId,
    private val getSiteId: GetSelectedLocationSubscriberId,
) {
    suspend operator fun invoke(param: BookAppointmentParam): BookResult = try {
        val identityUserId = getSelectedIdentityUserId()?.value ?: return BookResult.Failed("Not signed in")
        appointmentRepository.bookAppointment(getSiteId().stringValue, identityUserId, param)
    } catch (e: Exception) {
        BookResult.Failed(e.message ?: e.toString())
    }
}
