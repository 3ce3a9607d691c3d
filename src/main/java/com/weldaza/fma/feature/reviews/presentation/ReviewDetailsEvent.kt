/*
 * One-off instructions for the details screen. The data variants carry the RatingEntity the screen
 * acts on, and the objects carry nothing.
 */
package com.weldaza.fma.feature.reviews.presentation

import com.weldaza.fma.core.domain.RatingEntity

/** What the review details screen is told to do. */
sealed class ReviewDetailsEvent {
    object UpVote : ReviewDetailsEvent()
    object DownVote : ReviewDetailsEvent()
    data class EditRequested(val value: RatingEntity) : ReviewDetailsEvent()
    data class RatingUpdated(val value: RatingEntity) : ReviewDetailsEvent()
    data class ReportedAbuse(val value: RatingEntity) : ReviewDetailsEvent()
    object ReportFailed : ReviewDetailsEvent()
    object LoginRequired : ReviewDetailsEvent()
}
