/*
 * Supplies a single shared `() -> Unit` instance whose invocation does nothing.
 */
package com.weldaza.fma.feature.notifications.presentation

internal object NotificationsViewsNotificationContentViewClosure : () -> Unit {
    override fun invoke() {}
}
