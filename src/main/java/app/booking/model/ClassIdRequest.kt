package app.booking.model

/** Body of the booking and waitlist requests: the class instance to book. */
data class ClassIdRequest(val classId: Long)
