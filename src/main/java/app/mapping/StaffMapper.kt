package app.mapping

import com.weldaza.fma.core.data.remote.model.Staff
import com.weldaza.fma.core.domain.StaffMember

/** Staff of the home modules as the domain's staff members. */
object StaffMapper {
    fun toStaffMemberFromStaff(staff: Staff): StaffMember = StaffMember(
        id = staff.id ?: 0L,
        name = listOfNotNull(staff.firstName, staff.lastName).joinToString(" "),
        firstName = staff.firstName.orEmpty(),
        lastName = staff.lastName.orEmpty(),
        imageUrl = staff.imageUrl.orEmpty(),
    )
}
