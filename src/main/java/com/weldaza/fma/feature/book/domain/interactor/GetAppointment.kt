/*
 * Loads one appointment's booking state for the selected identity user. The site id comes from the
 * request when present, otherwise from the selected location, and the user id is empty when no
 * identity user is selected. A null request throws.
 */
package com.weldaza.fma.feature.book.domain.interactor

import requests.GetAppointmentRequest
import com.weldaza.fma.core.domain.BookingState2
import com.weldaza.fma.core.domain.SuspendInvoker
import com.weldaza.fma.feature.book.appointment.data.repository.AppointmentRepository
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId

class GetAppointment(
    private val appointmentRepository: AppointmentRepository,
    private val getSiteId: GetSelectedLocationSubscriberId,
    private val getSelectedIdentityUserId: GetSelectedIdentityUserId,
) : SuspendInvoker<GetAppointmentRequest, BookingState2> {

    override suspend operator fun invoke(param: GetAppointmentRequest?): BookingState2 {
        return param?.let {
            val siteId = it.siteId ?: getSiteId().stringValue
            // The repository takes the appointment id as a string, so the request's id is
            // converted with toString.
            val appointmentId = it.appointmentId.toString()
            val identityUserId = getSelectedIdentityUserId()?.value.orEmpty()

            appointmentRepository.getAppointment(siteId, appointmentId, identityUserId)
        } ?: throw IllegalArgumentException("Missing param")
    }
}
