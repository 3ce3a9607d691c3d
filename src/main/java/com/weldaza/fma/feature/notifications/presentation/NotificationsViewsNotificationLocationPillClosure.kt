/*
 * Supplies one reusable `() -> Unit` object whose `invoke` performs no action.
 */
package com.weldaza.fma.feature.notifications.presentation

internal object NotificationsViewsNotificationLocationPillClosure : () -> Unit {
    override fun invoke() {}
}
