/*
 * Pairs a notification type with whether it is checked.
 */
package app.notifications2

import com.weldaza.fma.feature.notifications.domain.interactors.model.NotificationType

data class NotificationDataModel(val type: NotificationType, val isChecked: Boolean)
