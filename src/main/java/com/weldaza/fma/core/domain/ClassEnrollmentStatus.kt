package com.weldaza.fma.core.domain

/** The member's standing in their next class: booked, checked in, waitlisted (entry and place), or another. */
sealed class ClassEnrollmentStatus {
    object BookedClass : ClassEnrollmentStatus()
    object SignedInClass : ClassEnrollmentStatus()
    data class WaitlistedClass(val waitlistEntryId: Long, val position: Int) : ClassEnrollmentStatus()
    object OtherClassStatus : ClassEnrollmentStatus()
}
