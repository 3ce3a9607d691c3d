package requests

/** Add the member acting now to class [classId]: as a booking, or to its waitlist when [isWaitlist]. */
data class ClientClassRequest(val classId: Long, val isWaitlist: Boolean)
