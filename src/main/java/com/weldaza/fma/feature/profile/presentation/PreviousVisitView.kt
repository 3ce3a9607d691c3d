package com.weldaza.fma.feature.profile.presentation

import action.ActionButtonState
import metrics.AppointmentMetrics

/**
 * A past visit's row as the profile schedule shows it: [title] (the class), [subtitle] (the location), [detail]
 * (the instructor), when, the member's rating and its [actionState] (rate or edit the review), and the visit's
 * performance [metrics] when recorded.
 */
data class PreviousVisitView(
    val date: String,
    val time: String,
    val timeZone: String,
    val dayOfWeek: String,
    val durationTime: String,
    val durationDescription: String,
    val className: String,
    val instructorName: String,
    val locationName: String,
    val spotInfo: SpotInfo?,
    val action: ActionButtonState,
    val currentRatingState: RatingState,
    val timeAnalytics: String,
    val analyticsDate: String,
    val analyticsTime: String,
    val studioId: Int,
    val metrics: AppointmentMetrics?,
    val visitId: Long,
) {
    val title: String get() = className
    val subtitle: String get() = locationName
    val detail: String get() = instructorName
    val staffName: String get() = instructorName
    val timeZoneLabel: String get() = dayOfWeek
    val dateText: String get() = date
    val dateDescription: String get() = date
    val duration: String get() = durationTime
    val reservation: String get() = time
    val ratingState: RatingState get() = currentRatingState
    val actionState: ActionButtonState get() = action
    val performanceMetrics: AppointmentMetrics? get() = metrics
}
