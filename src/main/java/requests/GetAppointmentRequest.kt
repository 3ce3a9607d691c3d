package requests

/** Load the appointment visit [appointmentId] at site [siteId] (the selected site when null). */
data class GetAppointmentRequest(val siteId: String?, val appointmentId: Long)
