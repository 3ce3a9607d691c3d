/*
 * Declares suspending lookups for staff availability, a single staff member and a page of
 * appointments, each keyed by site.
 */
package app.remote

import com.weldaza.fma.core.domain.StaffMember
import app.staff.state.StaffState

interface AppointmentRepository {
    /**
     * Here siteId is a Long and the result may be null, while the two lookups below take siteId as
     * a String and a required cache strategy.
     */
    suspend fun fetchAvailability(
        siteId: Long,
        locationId: Long,
        appointmentTypeId: Int
    ): StaffState?
    suspend fun fetchStaffMember(
        staffId: Long,
        siteId: String,
        source: CacheStrategy
    ): StaffMember
    suspend fun fetchAppointmentPage(
        siteId: String,
        pageSize: Int,
        source: CacheStrategy
    ): StaffState
}
