package com.weldaza.fma.core.data.remote

import app.remote.AuthTokenManager
import com.mindbodyonline.domain.Rating
import com.weldaza.fma.core.data.remote.service.ReviewsApi
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo

/** Reviews of the selected studio location and the signed-in member's votes on them. */
class ReviewsService(
    private val reviewsApi: ReviewsApi,
    private val getSelectedGymInfo: GetSelectedGymInfo,
    private val authTokenManager: AuthTokenManager,
) {
    private val authorization get() = authTokenManager.token?.accessToken?.let { "Bearer $it" }

    suspend fun getRatings(): List<Rating> {
        val gym = getSelectedGymInfo.asSuspending()
        return reviewsApi.getRatings(gym.siteId, gym.locationId)
    }

    suspend fun getReview(reviewId: Long): Rating = reviewsApi.getReview(reviewId)

    suspend fun getUserRelationToReview(reviewId: Long): String? =
        reviewsApi.getUserRelation(authorization, reviewId).get("relation")?.asString

    suspend fun voteUp(reviewId: Long) {
        reviewsApi.vote(authorization, reviewId, "up")
    }

    suspend fun voteDown(reviewId: Long) {
        reviewsApi.vote(authorization, reviewId, "down")
    }

    suspend fun reportAbuse(reviewId: Long) {
        reviewsApi.reportAbuse(authorization, reviewId)
    }
}
