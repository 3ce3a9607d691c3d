package params

/** The sessions of course [classScheduleId] at the selected site. */
data class EnrollmentScheduleParams(val classScheduleId: String)
