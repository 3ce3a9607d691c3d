package app.mapper2

import com.weldaza.fma.core.domain.StaffMember
import com.mindbodyonline.domain.Staff

fun Staff.toStaff() = StaffMember(
    id = id,
    fullName = "$firstName $lastName",
    firstName = firstName.orEmpty(),
    lastName = lastName.orEmpty(),
    email = email,
    thumbUrl = imageUrl,
    gender = gender,
    bio = bio,
    canTeach = isAssistant,
)
