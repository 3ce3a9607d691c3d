package com.weldaza.fma.core.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Who teaches a class: its staff member, a substitute, an assistant, or nobody shown. */
sealed class Instructor : Parcelable {

    @Parcelize
    object MaskedInstructor : Instructor()

    @Parcelize
    data class AssignedStaff(val staffInfo: StaffMember) : Instructor()

    /** A substitute teaching in place of the class's staff member. */
    @Parcelize
    data class ClassTypeOnline(val presenter: StaffMember) : Instructor()

    @Parcelize
    data class AssistantInstructor(val staffInfo: StaffMember) : Instructor()
}
