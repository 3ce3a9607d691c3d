package com.weldaza.fma.feature.reviews.domain.interactor

import app.mapper2.RatingReviewMapper
import com.weldaza.fma.core.data.remote.ReviewsService
import com.weldaza.fma.core.domain.RatingEntity
import com.weldaza.fma.core.domain.SuspendInvoker
import reviewparams.GetReviewParams

class GetReview(private val reviewsService: ReviewsService): SuspendInvoker<GetReviewParams?, RatingEntity> {

    override suspend fun execute(params: GetReviewParams?): RatingEntity {
        params ?: throw IllegalArgumentException("Missing param")
        val review = reviewsService.getReview(params.reviewId)
        return RatingReviewMapper.toReview(review) ?: throw IllegalArgumentException("Missing param")
    }

}
