package bookrequest

/** The member's visit [visitId] whose cancellability is asked. */
data class VisitCancellationParams(val visitId: Long)
