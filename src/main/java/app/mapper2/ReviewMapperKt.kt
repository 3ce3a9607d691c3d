/*
 * Maps review data to the domain type. A missing reviewId throws IllegalStateException, while a
 * missing rating or body defaults to 0 or empty.
 */
package app.mapper2

import com.weldaza.fma.core.data.remote.model.VisitReviewModuleData
import com.weldaza.fma.core.domain.VisitReviewEntity

fun VisitReviewModuleData.toDomain(): VisitReviewEntity {
    return VisitReviewEntity(
        reviewId = checkNotNull(reviewId) { "reviewId required" },
        rating = this.rating ?: 0,
        body = this.body ?: ""
    )
}
