package sessiontimes

import java.util.Date

/** The bookable start times of appointment type [sessionTypeId] at site [siteId] between the two dates. */
data class SessionTimesRequest(val siteId: String, val startDate: Date, val endDate: Date, val sessionTypeId: Long)
