package app.mapping

import com.weldaza.fma.core.data.remote.model.Staff
import com.weldaza.fma.core.domain.StaffMember

/** A staff member as the business API sends it → [StaffMember]. */
object StaffMapper {
    fun toStaffMemberFromStaff(staff: Staff): StaffMember {
        val firstName = staff.firstName.orEmpty()
        val lastName = staff.lastName.orEmpty()
        return StaffMember(
            id = staff.id ?: 0L,
            name = "$firstName $lastName".trim(),
            firstName = firstName,
            lastName = lastName,
            email = staff.email.orEmpty(),
            imageUrl = staff.imageUrl.orEmpty(),
            gender = staff.gender.orEmpty(),
            bio = staff.bio.orEmpty(),
            isAssistant = staff.isAssistant ?: false,
        )
    }
}
