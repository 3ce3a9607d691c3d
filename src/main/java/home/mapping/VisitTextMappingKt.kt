/*
 * Reads the avatar URL and display name from each instructor variant. Masked instructors yield
 * null for both, online classes use the presenter, and assigned or assistant staff use their staff
 * info.
 */
package home.mapping

import avatar.staffAvatarUrl
import com.weldaza.fma.core.domain.Instructor

/** Maps instructor domain state to UI display text and avatar data. */
internal fun Instructor.toAvatarUrl(): String? {
    return when (this) {
        is Instructor.MaskedInstructor -> null
        is Instructor.AssignedStaff -> staffAvatarUrl(staffInfo)
        is Instructor.ClassTypeOnline -> staffAvatarUrl(presenter)
        is Instructor.AssistantInstructor -> staffAvatarUrl(staffInfo)
    }
}

internal fun Instructor.toDisplayName(): String? {
    return when (this) {
        is Instructor.MaskedInstructor -> null
        is Instructor.AssignedStaff -> staffInfo.displayName
        is Instructor.ClassTypeOnline -> presenter.displayName
        is Instructor.AssistantInstructor -> staffInfo.displayName
    }
}
