/*
 * Fetches the staff list for the currently selected location as a StaffState, or returns an error
 * state when no location is selected. A development flag picks which cache control the repository
 * call receives.
 */
package com.weldaza.fma.feature.staff.domain.interactor

import app.remote.AppointmentRepository
import app.remote.CacheStrategy
import app.staff.state.StaffState
import com.weldaza.fma.core.domain.SuspendInvoker
import com.weldaza.fma.core.flags.DevelopmentFlags
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation

class GetAllStaff(
    private val staffRepository: AppointmentRepository,
    private val getSelectedLocation: GetSelectedLocation,
) : SuspendInvoker<Unit, StaffState> {

    override suspend operator fun invoke(param: Unit?): StaffState {
        // A missing location returns early, before any repository call is made.
        val location = getSelectedLocation.asSuspending() ?: return StaffState.Error("No studio selected")
        val siteId = location.siteId.toString()
        // With the flag on, the default cache control is used; with it off, CacheControl(true) is
        // passed.
        val cacheControl = if (DevelopmentFlags.USE_ALL_STAFF_CACHE.isEnabled()) {
            CacheStrategy.DefaultCacheControl
        } else {
            CacheStrategy.CacheControl(true)
        }
        return staffRepository.fetchAppointmentPage(
            siteId = siteId,
            pageSize = 100,
            cacheControl
        )
    }
}
