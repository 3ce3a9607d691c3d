package mapping

import com.weldaza.fma.core.domain.Instructor
import com.weldaza.fma.core.domain.StaffMember

/** The staff member a class row shows for its instructor; none when the instructor is masked. */
private fun Instructor.staffMember(): StaffMember? = when (this) {
    Instructor.MaskedInstructor -> null
    is Instructor.AssignedStaff -> staffInfo
    is Instructor.ClassTypeOnline -> presenter
    is Instructor.AssistantInstructor -> staffInfo
}

/** The instructor's photo, if the studio has one. */
fun Instructor.toAvatarImage(): String? = staffMember()?.imageUrl?.takeIf { it.isNotBlank() }

/** The instructor's name as rows show it. */
fun Instructor.toDisplayName(): String? = staffMember()?.name?.takeIf { it.isNotBlank() }
