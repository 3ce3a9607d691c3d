package request

import java.time.ZonedDateTime

/**
 * Page [page] of [count] visits of member [userId] whose class or appointment starts from [startDate] to [endDate],
 * latest first when [sortDescending], cancelled ones too when [includeCanceled].
 */
data class VisitListRequest(
    val userId: String,
    val startDate: ZonedDateTime,
    val endDate: ZonedDateTime,
    val count: Int,
    val page: Int,
    val sortDescending: Boolean,
    val includeCanceled: Boolean,
)
