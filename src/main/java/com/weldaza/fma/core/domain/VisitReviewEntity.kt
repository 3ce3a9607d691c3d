package com.weldaza.fma.core.domain

/**
 * Represents a review for a particular visit
 *
 * @property reviewId id of particular review
 * @property rating user-provided rating
 * @property body user-provided text detailing review
 */
class VisitReviewEntity(
    val reviewId: Long,
    val rating: Int,
    val body: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VisitReviewEntity) return false

        if (reviewId != other.reviewId) return false
        if (rating != other.rating) return false
        if (body != other.body) return false

        return true
    }

    override fun hashCode(): Int {
        var result = reviewId.hashCode()
        result = 31 * result + rating
        result = 31 * result + body.hashCode()
        return result
    }

    override fun toString(): String =
        "VisitReviewEntity(reviewId=$reviewId, rating=$rating, body=$body)"
}
