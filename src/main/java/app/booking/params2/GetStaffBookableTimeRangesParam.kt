/*
 * Holds the session type, date-time range strings and optional staff filter for a bookable-times
 * request.
 */
package app.booking.params2

import com.weldaza.fma.model.SessionType

data class GetStaffBookableTimeRangesParam(
    val sessionType: SessionType,
    val startDateTime: String,
    val endDateTime: String,
    val staffIds: List<Long>? = null,
)
