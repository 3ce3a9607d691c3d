package params

import java.time.ZonedDateTime

/** Counts the member's visits since [time] (null: all of them). */
data class VisitCountParam(val time: ZonedDateTime? = null)
