package booking

/** The class [classId] of the site whose id [programId] carries. */
data class ClassDetailsRequest(val classId: Long, val programId: Long)
