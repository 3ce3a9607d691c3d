package com.weldaza.fma.core.data.remote

import com.mindbodyonline.domain.Rating
import com.weldaza.fma.core.data.remote.service.ReviewsApi
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo

/** Reviews of the selected studio location and the signed-in member's votes on them. */
class ReviewsService(
    private val reviewsApi: ReviewsApi,
    private val getSelectedGymInfo: GetSelectedGymInfo,
) {
    suspend fun getRatings(): List<Rating> {
        val gym = getSelectedGymInfo.asSuspending()
        return reviewsApi.getRatings(gym.siteId, gym.locationId)
    }

    suspend fun getReview(reviewId: Long): Rating = reviewsApi.getReview(reviewId)

    suspend fun getUserRelationToReview(reviewId: Long): String? =
        reviewsApi.getUserRelation(reviewId).get("relation")?.asString

    suspend fun voteUp(reviewId: Long) {
        reviewsApi.vote(reviewId, "up")
    }

    suspend fun voteDown(reviewId: Long) {
        reviewsApi.vote(reviewId, "down")
    }
}
