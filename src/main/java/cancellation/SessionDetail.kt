package cancellation

/** A session of the member at site [locationSubscriberId]: visit [sessionId], or waitlist entry when [lateCancel] is set. */
data class SessionDetail(val locationSubscriberId: String, val sessionId: Long, val lateCancel: Boolean = false)
