/*
 * Supplies a single shared `() -> Unit` instance; calling it has no effect.
 */
package com.weldaza.fma.feature.notifications.presentation

internal object NotificationsViewsNotificationHeaderViewClosure : () -> Unit {
    override fun invoke() {}
}
