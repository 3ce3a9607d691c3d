/*
 * One subclass per kind of request, each keeping the Throwable that caused it: up-vote, down-vote,
 * relation load and rating refresh.
 */
package com.weldaza.fma.feature.reviews.presentation

/** A failed request of the review details screen. */
sealed class ReviewDetailsFailure {
    data class ReviewUpFailed(val value: Throwable) : ReviewDetailsFailure()
    data class ReviewDownFailed(val value: Throwable) : ReviewDetailsFailure()
    data class RelationLoadFailed(val value: Throwable) : ReviewDetailsFailure()
    data class RatingRefreshFailed(val value: Throwable) : ReviewDetailsFailure()
}
