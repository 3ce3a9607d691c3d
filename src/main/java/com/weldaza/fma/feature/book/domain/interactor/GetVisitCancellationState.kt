/*
 * Resolves the selected identity user id and the selected location subscriber id, then calls the
 * visit repository's cancelVisit with the request's visit id. The reply is mapped through
 * toVisitCancellationState. Each failure throws instead of returning a default state.
 */
package com.weldaza.fma.feature.book.domain.interactor

import app.booking.toVisitCancellationState
import bookrequest.VisitCancellationParams
import com.weldaza.fma.core.data.cache.exception.DataNotFoundException
import com.weldaza.fma.core.domain.SuspendInvoker
import com.weldaza.fma.feature.book.presentation.result.VisitCancellationState
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import app.remote.VisitRepository

class GetVisitCancellationState(
    private val visitsRepository: VisitRepository,
    private val getSelectedIdentityUserId: GetSelectedIdentityUserId,
    private val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId,
) : SuspendInvoker<VisitCancellationParams, VisitCancellationState> {

    /*
    * Requests the visit cancellation data from the data layer and then converts
    * the result to a VisitCancellationState
    * */

    override suspend operator fun invoke(param: VisitCancellationParams?): VisitCancellationState {
        // A null request throws IllegalArgumentException before any lookups are done.
        if (param == null) {
            throw IllegalArgumentException()
        }
        // A missing identity id raises DataNotFoundException, which lets callers tell a missing
        // user apart from a bad request or an empty reply.
        val identityId = getSelectedIdentityUserId()
            ?: throw DataNotFoundException(
                "Cannot get cancellation state because no identity user id was found"
            )
        // The subscriber id is passed as siteId without a null check. If cancelVisit returns null,
        // or the conversion yields null, an IllegalArgumentException with no message is thrown.
        return getSelectedLocationSubscriberId()
            .let { subscriberId ->
                visitsRepository.cancelVisit(
                    userId = identityId,
                    siteId = subscriberId,
                    visitId = param.visitId
                )
            }
            ?.toVisitCancellationState()
            ?: throw IllegalArgumentException()
    }
}
