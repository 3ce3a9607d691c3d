package visits

import com.weldaza.fma.feature.profile.domain.VisitEntityDirection

/**
 * Which of the member's visits to list: [itemCount] per page from page [initialPageToFetch], upcoming or previous
 * ([visitEntityDirection]), with cancelled ones when [includeCanceled].
 */
data class VisitsParams(
    val itemCount: Int,
    val initialPageToFetch: Int,
    val includeCanceled: Boolean,
    val includePastAppointments: Boolean,
    val includeRecurringVisits: Boolean,
    val includeMultipleWaitlistEnabled: Boolean,
    val visitEntityDirection: VisitEntityDirection,
)
