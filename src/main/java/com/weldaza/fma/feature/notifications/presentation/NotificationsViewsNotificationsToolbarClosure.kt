/*
 * Supplies a singleton `() -> Unit` that returns `Unit` without doing anything.
 */
package com.weldaza.fma.feature.notifications.presentation

internal object NotificationsViewsNotificationsToolbarClosure : () -> Unit {
    override fun invoke() {}
}
