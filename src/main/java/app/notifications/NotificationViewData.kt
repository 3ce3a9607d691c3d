/*
 * Holds one notification entry: its type, its titles and a checked flag that can change in place.
 */
package app.notifications

import com.weldaza.fma.feature.notifications.domain.interactors.model.NotificationType

data class NotificationViewData(
    val type: NotificationType,
    var isChecked: Boolean,
    val title: String,
    val subTitle: String?
)
