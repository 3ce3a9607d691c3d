package requests

/** The class to add the selected member to, as a booking or (with [isWaitlist]) on its waitlist. */
data class ClientClassRequest(val classId: Long, val isWaitlist: Boolean)
