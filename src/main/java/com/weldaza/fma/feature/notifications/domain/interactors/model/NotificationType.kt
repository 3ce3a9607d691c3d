package com.weldaza.fma.feature.notifications.domain.interactors.model

/**
 * The kinds of notification a member can turn on or off. [key] names the setting in the preferences files and,
 * for the booking kinds, the category sent to the push notifications service: kept stable once chosen.
 */
enum class NotificationType(val key: String) {
    SCHEDULING_CLASS_BOOKING_CREATED("Scheduling.ClassBooking.Created"),
    SCHEDULING_CLASS_BOOKING_CANCELED("Scheduling.ClassBooking.Canceled"),
    CHECK_IN_REMINDER("CheckIn.Reminder"),
    LEAVE_REVIEW("Review.Reminder"),
    PROMOTIONS_NEWS("Promotions.News"),
}
