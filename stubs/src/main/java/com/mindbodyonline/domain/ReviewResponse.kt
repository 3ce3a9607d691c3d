// Stands in for the vendor's domain library's ReviewResponse: the studio's answer to a review.
package com.mindbodyonline.domain

import com.weldaza.fma.core.domain.ReviewResponseEntity
import java.util.Date

class ReviewResponse(
    val id: Long = 0,
    val reviewId: Long = 0,
    val responseText: String? = null,
    val respondedDate: Date = Date(0),
    val isDeleted: Boolean = false,
) {
    fun toEntity() = ReviewResponseEntity(id, reviewId, responseText.orEmpty(), respondedDate, isDeleted)
}
