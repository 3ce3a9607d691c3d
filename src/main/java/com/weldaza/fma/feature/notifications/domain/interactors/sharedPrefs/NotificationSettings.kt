/*
 * Turns notification view data into a readable string of five fixed labels and their checked
 * states.
 */
package com.weldaza.fma.feature.notifications.domain.interactors.sharedPrefs

import app.notifications.NotificationViewData
import com.weldaza.fma.feature.notifications.domain.interactors.model.NotificationType

/**
 * The output follows the map's insertion order, and a type absent from the list prints null. For
 * example, a list with only a checked created item gives "{bookingCreated=true,
 * bookingCanceled=null, checkIn=null, reviews=null, promotions=null}".
 */
fun List<NotificationViewData>.toSettingsString(): String {
    return this.let { list ->
        mapOf(
            "bookingCreated" to NotificationType.SCHEDULING_CLASS_BOOKING_CREATED,
            "bookingCanceled" to NotificationType.SCHEDULING_CLASS_BOOKING_CANCELED,
            "checkIn" to NotificationType.CHECK_IN_REMINDER,
            "reviews" to NotificationType.LEAVE_REVIEW,
            "promotions" to NotificationType.PROMOTIONS_NEWS
        ).mapValues { entry ->
            list.firstOrNull { it.type == entry.value }?.isChecked.toString()
        }.toString()
    }
}
