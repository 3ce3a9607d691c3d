package cancellation

/** Cancel appointment visit [appointmentId] at site [siteId] (the selected studio's site when null). */
data class CancelAppointmentRequest(val siteId: String?, val appointmentId: Long)
