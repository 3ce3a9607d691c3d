package com.weldaza.fma.core.data.remote

import app.remote.AuthTokenManager
import com.mindbodyonline.domain.Rating
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo

/**
 * The review service: the member acting now's reviews of their visits and saving one, the selected
 * studio location's reviews, and the signed-in member's votes on them.
 */
class ReviewsService(
    private val api: ReviewsApi,
    private val getSelectedIdentityUserId: GetSelectedIdentityUserId,
    private val getSelectedGymInfo: GetSelectedGymInfo,
    private val authTokenManager: AuthTokenManager,
) {
    private val authorization get() = authTokenManager.token?.accessToken?.let { "Bearer $it" }

    /** The member's reviews; none when nobody is signed in. */
    suspend fun getRatings(): List<Rating> {
        val userId = getSelectedIdentityUserId()?.value ?: return emptyList()
        return api.getRatings(userId)
    }

    /** Saves the member's review [rating] of a visit (a new one, or a change of theirs) and answers it as stored. */
    suspend fun saveRating(rating: Rating): Rating {
        val userId = getSelectedIdentityUserId()?.value ?: throw IllegalStateException("Nobody is signed in")
        return api.saveRating(userId, rating)
    }

    /** The selected studio location's reviews. */
    suspend fun getLocationRatings(): List<Rating> {
        val gym = getSelectedGymInfo.asSuspending()
        return api.getRatings(gym.siteId, gym.locationId)
    }

    suspend fun getReview(reviewId: Long): Rating = api.getReview(reviewId)

    suspend fun getUserRelationToReview(reviewId: Long): String? =
        api.getUserRelation(authorization, reviewId).get("relation")?.asString

    suspend fun voteUp(reviewId: Long) {
        api.vote(authorization, reviewId, "up")
    }

    suspend fun voteDown(reviewId: Long) {
        api.vote(authorization, reviewId, "down")
    }

    suspend fun reportAbuse(reviewId: Long) {
        api.reportAbuse(authorization, reviewId)
    }
}
