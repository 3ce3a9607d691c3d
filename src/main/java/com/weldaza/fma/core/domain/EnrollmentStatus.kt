package com.weldaza.fma.core.domain

/** The member's standing in their next appointment. */
sealed class EnrollmentStatus {
    object BookedStatus : EnrollmentStatus()
    object ConfirmedStatus : EnrollmentStatus()
    object OtherEnrollmentStatus : EnrollmentStatus()
}
