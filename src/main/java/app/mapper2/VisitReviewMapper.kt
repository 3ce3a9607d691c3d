package app.mapper2

import com.weldaza.fma.core.data.remote.model.VisitReviewModuleData
import com.weldaza.fma.core.domain.VisitReviewEntity

/** The member's review of a visit, from a home module. */
object VisitReviewMapper {
    fun toDomain(review: VisitReviewModuleData): VisitReviewEntity =
        VisitReviewEntity(reviewId = review.reviewId ?: 0L, rating = review.rating ?: 0, body = review.body.orEmpty())
}
