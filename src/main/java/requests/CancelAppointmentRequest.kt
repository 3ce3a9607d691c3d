package requests

/** Cancel appointment [appointmentId] at site [siteId] (the selected site when null). */
data class CancelAppointmentRequest(val appointmentId: Int, val siteId: String?)
