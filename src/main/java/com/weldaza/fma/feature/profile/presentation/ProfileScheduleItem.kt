package com.weldaza.fma.feature.profile.presentation

import action.ActionButtonState

/**
 * An upcoming visit's row as the profile schedule shows it. The row reads it as [title] (the class), [location],
 * [staffName] (highlighted when [maskStaff], a substitute), [dateLabel], [durationLabel], [timeRange],
 * [reservationInfo] (the waitlist place), a [primaryAction] (cancel) and a [secondaryAction] (livestream).
 */
data class ProfileScheduleItem(
    val date: String,
    val time: String,
    val timeZone: String,
    val dayOfWeek: String,
    val durationTime: String,
    val durationDescription: String,
    val waitlistText: String,
    val className: String,
    val instructorName: String,
    val isSubstitue: Boolean,
    val locationName: String,
    val spotInfo: SpotInfo?,
    val cancelAction: ActionButtonState,
    val payAction: ActionButtonState,
) {
    val title: String get() = className
    val location: String get() = locationName
    val timeZoneLabel: String get() = dayOfWeek
    val dateLabel: String get() = date
    val dateDescription: String get() = date
    val durationLabel: String get() = durationTime
    val staffName: String get() = instructorName
    val maskStaff: Boolean get() = isSubstitue
    val timeRange: String get() = time
    val reservationInfo: String get() = waitlistText
    val primaryAction: ActionButtonState get() = cancelAction
    val secondaryAction: ActionButtonState get() = payAction
}
