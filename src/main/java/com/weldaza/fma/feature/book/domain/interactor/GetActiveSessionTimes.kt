/*
 * Looks up the active session times for a site, date range and session type by passing the
 * request's fields straight to the appointment repository. A null request throws
 * IllegalArgumentException("Missing param").
 */
package com.weldaza.fma.feature.book.domain.interactor

import sessiontimes.SessionTimesRequest
import com.weldaza.fma.core.domain.SuspendInvoker
import com.weldaza.fma.feature.book.appointment.data.repository.AppointmentRepository
import com.weldaza.fma.model.Time

class GetActiveSessionTimes constructor(private val appointmentRepository: AppointmentRepository) :
    SuspendInvoker<SessionTimesRequest, List<Time>> {

    override suspend operator fun invoke(param: SessionTimesRequest?): List<Time> {
        return param?.let {
            appointmentRepository.getActiveSessionTimes(
                siteId = it.siteId,
                startDate = it.startDate,
                endDate = it.endDate,
                sessionTypeId = it.sessionTypeId
            )
        } ?: throw IllegalArgumentException("Missing param")
    }
}
