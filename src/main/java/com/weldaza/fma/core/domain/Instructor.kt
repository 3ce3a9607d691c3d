package com.weldaza.fma.core.domain

/** Who teaches a class: its staff member, a substitute, an assistant, or nobody shown. */
sealed class Instructor {

    object MaskedInstructor : Instructor()

    data class AssignedStaff(val staffInfo: StaffMember) : Instructor()

    /** A substitute teaching in place of the class's staff member. */
    data class ClassTypeOnline(val presenter: StaffMember) : Instructor()

    data class AssistantInstructor(val staffInfo: StaffMember) : Instructor()
}
