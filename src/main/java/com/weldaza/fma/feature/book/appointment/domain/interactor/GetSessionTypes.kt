package com.weldaza.fma.feature.book.appointment.domain.interactor

import com.weldaza.fma.core.domain.SiteId
import com.weldaza.fma.feature.book.appointment.data.repository.AppointmentRepository
import com.weldaza.fma.model.SessionType

/** The appointment types an appointment tab lists: those of its programs at the site, by name. */
class GetSessionTypes(private val appointmentRepository: AppointmentRepository) {
    suspend operator fun invoke(siteId: SiteId, programIds: List<Int>): List<SessionType> =
        appointmentRepository.getSessionTypes(siteId.stringValue, programIds).sortedBy { it.name }
}
