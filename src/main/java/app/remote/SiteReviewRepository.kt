/*
 * Lists review IDs for a site location, and submits a rating together with the reviewer's identity
 * and contact details, reporting a result state.
 */
package app.remote

import com.weldaza.fma.core.domain.RatingEntity
import com.weldaza.fma.core.domain.ResultState

interface SiteReviewRepository {
    suspend fun fetchReviewIds(siteId: Long, locationId: Int): List<Long>
    /**
     * Every identity and contact field is a non-null string, so callers must have them all before
     * submitting.
     */
    suspend fun submitReview(
        siteId: Long,
        locationId: Int,
        ownerId: Int,
        userId: String,
        firstName: String,
        lastName: String,
        email: String,
        review: RatingEntity
    ): ResultState
}
