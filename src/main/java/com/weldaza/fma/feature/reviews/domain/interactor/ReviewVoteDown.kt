/*
 * Sends a down-vote for one review through ReviewsService, as a suspending use case that returns
 * Unit.
 */
package com.weldaza.fma.feature.reviews.domain.interactor

import com.weldaza.fma.core.data.remote.ReviewsService
import com.weldaza.fma.core.domain.SuspendInvoker
import reviewparams.ReviewVoteDownParams

class ReviewVoteDown(private val reviewsService: ReviewsService): SuspendInvoker<ReviewVoteDownParams?, Unit> {

    override suspend fun invoke(parameters: ReviewVoteDownParams?) {
        // Null parameters fail at once with IllegalArgumentException, before any network call.
        val params = parameters ?: throw IllegalArgumentException("Missing param")
        reviewsService.voteDown(params.reviewId)
    }

}
