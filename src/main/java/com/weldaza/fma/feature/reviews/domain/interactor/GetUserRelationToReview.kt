/*
 * Fetches the user relation to a review from ReviewsService and maps it into a
 * UserRelationToReviewEntity, as a suspending use case that takes nullable parameters.
 */
package com.weldaza.fma.feature.reviews.domain.interactor

import app.mapper2.UserRelationMapper
import com.weldaza.fma.core.data.remote.ReviewsService
import com.weldaza.fma.core.domain.SuspendInvoker
import com.weldaza.fma.core.domain.UserRelationToReviewEntity
import reviewparams.UserRelationParams

class GetUserRelationToReview(private val reviewsService: ReviewsService) : SuspendInvoker<UserRelationParams? , UserRelationToReviewEntity> {

    override suspend fun invoke(parameters: UserRelationParams?): UserRelationToReviewEntity {
        val params = parameters ?: throw IllegalArgumentException("Missing param")
        val userRelation = reviewsService.getUserRelationToReview(params.reviewId)
        // A null result from UserRelationMapper raises the same IllegalArgumentException as
        // missing parameters, so callers cannot tell the two cases apart by exception type.
        return UserRelationMapper.toEntity(userRelation) ?: throw IllegalArgumentException("Missing param")
    }

}
