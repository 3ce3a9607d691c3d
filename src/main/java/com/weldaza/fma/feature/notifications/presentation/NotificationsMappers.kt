package com.weldaza.fma.feature.notifications.presentation

import android.content.Context
import app.notifications.NotificationViewData
import app.notifications2.NotificationDataModel
import com.weldaza.fma.feature.notifications.domain.interactors.model.NotificationType
import com.weldaza.gethotyoga.R

/**
 * Looks up a [NotificationLocationDataModel] by its [NotificationLocationDataModel.id].
 *
 * @param id The location ID to find
 * @return The matching [NotificationLocationDataModel] or null if not found
 */
internal fun List<NotificationLocationDataModel>.findLocationById(id: Long): NotificationLocationDataModel? {
    return this.find { it.id == id }
}

/**
 * Maps notification preference data models to UI-ready view data with localized strings.
 *
 * @param context The Android context for string resource resolution
 * @return A list of [NotificationViewData] with resolved title and subtitle strings
 */
internal fun List<NotificationDataModel>.toNotificationPreferenceModels(context: Context): List<NotificationViewData> {
    return this.map { item ->
        val (titleRes, subtitleId) = when (item.type) {
            NotificationType.SCHEDULING_CLASS_BOOKING_CREATED ->
                R.string.notifications_preference_class_booking_created_text to
                        R.string.notifications_preference_class_booking_created_subtext

            NotificationType.SCHEDULING_CLASS_BOOKING_CANCELED ->
                R.string.notifications_preference_class_booking_cancelled_text to
                        R.string.notifications_preference_class_booking_cancelled_subtext

            NotificationType.CHECK_IN_REMINDER ->
                R.string.notifications_preference_check_in_reminder_text to
                        R.string.notifications_preference_check_in_reminder_subtext

            NotificationType.LEAVE_REVIEW ->
                R.string.notifications_preference_leave_review_text to
                        R.string.notifications_preference_leave_review_subtext

            NotificationType.PROMOTIONS_NEWS ->
                R.string.notifications_preference_promotions_news_text to
                        R.string.notifications_preference_promotions_news_subtext
        }

        NotificationViewData(
            type = item.type,
            isChecked = item.isChecked,
            title = context.getString(titleRes),
            subTitle = context.getString(subtitleId)
        )
    }
}
