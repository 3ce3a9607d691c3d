/*
 * Loads one staff member by the query's staff id and owner id, using the default cache control.
 */
package com.weldaza.fma.feature.staff.domain.interactor

import app.remote.AppointmentRepository
import com.weldaza.fma.core.domain.SuspendInvoker
import com.weldaza.fma.core.domain.StaffMember
import query.StaffQuery

class GetStaff (
    private val staffRepository: AppointmentRepository,
) : SuspendInvoker<StaffQuery?, StaffMember> {

    override suspend operator fun invoke(param: StaffQuery?): StaffMember {
        // A null query throws an IllegalArgumentException with no message instead of returning a
        // value.
        if (param == null) throw IllegalArgumentException()

        return staffRepository.fetchStaffMember(
            staffId = param.staffId,
            siteId = param.ownerId,
            source = app.remote.CacheStrategy.DefaultCacheControl
        )
    }
}
