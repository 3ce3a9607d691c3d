/*
 * Fetches one review by its id from the reviews service and converts the response with toReview
 * into a RatingEntity.
 */
package com.weldaza.fma.feature.reviews.domain.interactor

import app.mapper2.toReview
import com.weldaza.fma.core.data.remote.ReviewsService
import com.weldaza.fma.core.domain.RatingEntity
import com.weldaza.fma.core.domain.SuspendInvoker
import reviewparams.GetReviewParams

class GetReview(private val reviewsService: ReviewsService): SuspendInvoker<GetReviewParams?, RatingEntity> {

    override suspend fun invoke(parameters: GetReviewParams?): RatingEntity {
        // A null parameters object throws IllegalArgumentException before any service call is
        // made.
        val params = parameters ?: throw IllegalArgumentException("Missing param")
        return reviewsService.getReview(params.reviewId).toReview()
    }

}
