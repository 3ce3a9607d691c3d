/*
 * Converts a domain staff record into a staff member, both as an extension and through a plain
 * object function.
 */
package app.mapper2

import com.weldaza.fma.core.domain.StaffMember
import com.mindbodyonline.domain.Staff

fun Staff.toStaff() = StaffMember(
    id = id,
    name = "$firstName $lastName",
    firstName = firstName.orEmpty(),
    lastName = lastName.orEmpty(),
    email = email,
    imageUrl = imageUrl,
    gender = gender,
    bio = bio,
    isAssistant = isAssistant,
)

/**
 * Wraps the extension as an ordinary function for callers that need one.
 */
object StaffMapper {
    fun toStaff(staff: Staff) = staff.toStaff()
}
