package request

import java.time.ZonedDateTime

/** Count the visits of member [userId] to the sites of owner [clientId] from [startDate] to [endDate]. */
data class VisitCountRequest(
    val userId: String,
    val clientId: Int,
    val endDate: ZonedDateTime,
    val startDate: ZonedDateTime,
)
