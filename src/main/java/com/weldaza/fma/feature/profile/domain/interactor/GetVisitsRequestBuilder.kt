package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.core.domain.SuspendInvoker
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import com.weldaza.fma.feature.profile.domain.VisitEntityDirection
import request.VisitListRequest
import visits.VisitsParams
import java.time.ZoneOffset
import java.time.ZonedDateTime

/**
 * The visit-list request of the selected member for [VisitsParams]: upcoming visits from now on, soonest first;
 * previous ones up to now, latest first. Null when nobody is signed in.
 */
class GetVisitsRequestBuilder(
    private val getSelectedIdentityUserId: GetSelectedIdentityUserId,
) : SuspendInvoker<VisitsParams, VisitListRequest?> {

    suspend fun build(param: VisitsParams?): VisitListRequest? = invoke(param)

    override suspend operator fun invoke(parameters: VisitsParams?): VisitListRequest? {
        val userId = getSelectedIdentityUserId()?.value ?: return null
        val params = parameters ?: return null
        val now = ZonedDateTime.now().withZoneSameInstant(ZoneOffset.UTC)
        val previous = params.visitEntityDirection == VisitEntityDirection.PREVIOUS
        return VisitListRequest(
            userId = userId,
            startDate = if (previous) now.minusYears(YEARS_BACK) else now,
            endDate = if (previous) now else now.plusYears(1),
            count = params.itemCount,
            page = params.initialPageToFetch,
            sortDescending = previous,
            includeCanceled = params.includeCanceled,
        )
    }

    private companion object {
        /** How far back previous visits are listed. */
        const val YEARS_BACK = 5L
    }
}
