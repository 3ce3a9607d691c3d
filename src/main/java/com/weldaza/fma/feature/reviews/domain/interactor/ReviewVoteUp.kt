/*
 * Sends an up-vote for one review through ReviewsService, as a suspending use case that returns
 * Unit.
 */
package com.weldaza.fma.feature.reviews.domain.interactor

import com.weldaza.fma.core.data.remote.ReviewsService
import com.weldaza.fma.core.domain.SuspendInvoker
import reviewparams.ReviewVoteUpParams

class ReviewVoteUp(private val reviewsService: ReviewsService) : SuspendInvoker<ReviewVoteUpParams?, Unit> {

    override suspend fun invoke(parameters: ReviewVoteUpParams?) {
        // Null parameters fail at once with IllegalArgumentException, before any network call.
        val params = parameters ?: throw IllegalArgumentException("Missing param")
        reviewsService.voteUp(params.reviewId)
    }

}
