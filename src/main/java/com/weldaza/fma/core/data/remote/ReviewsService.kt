package com.weldaza.fma.core.data.remote

import com.mindbodyonline.domain.Rating
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId

/** The review service for the member acting now: their reviews of their visits, and saving one. */
class ReviewsService(
    private val api: ReviewsApi,
    private val getSelectedIdentityUserId: GetSelectedIdentityUserId,
) {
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
}
