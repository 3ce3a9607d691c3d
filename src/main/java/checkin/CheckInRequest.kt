package checkin

/** A check-in to the booked [visitId] at the site [siteId]. */
data class CheckInRequest(val siteId: String, val visitId: Long)
