/*
 * Resolves the selected location, asks the repository for that site's and location's bookable
 * items, and writes the location's name into each returned item's location before handing the list
 * back.
 */
package com.weldaza.fma.feature.book.appointment.domain.interactor

import com.weldaza.fma.core.domain.StaffMember
import com.weldaza.fma.feature.book.appointment.data.repository.AppointmentRepository
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import com.weldaza.fma.model.ScheduleItem
import com.weldaza.fma.model.SessionType
import java.time.LocalDate

/** The bookable times of an appointment type at the selected studio: one item per staff member and day. */
class GetBookableTimes(
    private val appointmentRepository: AppointmentRepository,
    private val getSelectedLocation: GetSelectedLocation,
) {
    data class Param(val sessionType: SessionType, val staff: List<StaffMember>, val startDate: LocalDate, val endDate: LocalDate)

    suspend operator fun invoke(param: Param): List<ScheduleItem> {
        /**
         * With no selected location, the result is an empty list and the repository is never
         * called.
         */
        val location = getSelectedLocation.asSuspending() ?: return emptyList()
        /**
         * An empty staff list also returns empty without querying.
         */
        if (param.staff.isEmpty()) return emptyList()
        /**
         * `onEach` changes the items in place and returns the same list. Items whose `location` is
         * null get no name.
         */
        return appointmentRepository.getBookableItems(
            location.siteId.toString(), location.locationId, param.sessionType, param.staff, param.startDate, param.endDate
        ).onEach { it.location?.name = location.locationName }
    }
}
