package bookrequest

/** The class [classId] of the site whose id [programId] carries, with its payment status. */
data class ClassDetailsStateRequest(val classId: Long, val programId: Long)
