/*
 * Fetches availability for an appointment type at the selected location. A missing location, a
 * zero id or a null repository result each becomes a StaffState.Error.
 */
package com.weldaza.fma.feature.staff.domain.interactor

import app.remote.AppointmentRepository
import app.staff.state.StaffState
import com.weldaza.fma.core.domain.SuspendInvoker
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation

class GetStaffForAppointmentType(
    private val staffRepository: AppointmentRepository,
    private val getSelectedLocation: GetSelectedLocation
) : SuspendInvoker<Int?, StaffState> {

    override suspend operator fun invoke(param: Int?): StaffState {
        // A null appointment type id throws IllegalArgumentException with the message "Missing
        // param".
        requireNotNull(param) { "Missing param" }
        val state = getSelectedLocation.asSuspending() ?: return StaffState.Error("GetStaffForAppointmentType no wap location")
        val stateSiteId = state.siteId
        val stateWapId = state.locationId
        // Zero in either id counts as invalid. For example, site 5 with location 0 returns an
        // error without calling the repository.
        return if (stateSiteId == 0L || stateWapId == 0L) {
            StaffState.Error("GetStaffForAppointmentType invalid wap location")
        } else {
            staffRepository.fetchAvailability(stateSiteId, stateWapId, param) ?: StaffState.Error("No availability")
        }
    }
}
