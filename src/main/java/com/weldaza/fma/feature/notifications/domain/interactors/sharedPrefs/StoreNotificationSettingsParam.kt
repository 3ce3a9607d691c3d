/*
 * Carries the gym id and the chosen notification settings into StoreNotificationSettings.
 */
package com.weldaza.fma.feature.notifications.domain.interactors.sharedPrefs

import app.notifications.NotificationViewData

data class StoreNotificationSettingsParam (
    val gymId: Long,
    val list: List<NotificationViewData>
)
