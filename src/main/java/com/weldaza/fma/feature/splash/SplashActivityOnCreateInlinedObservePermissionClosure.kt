/*
 * Reacts to permission results for the given permissions. It ignores events for other permissions
 * and events with no state. When the MPNS_NOTIFICATIONS flag is off, it reports to the activity
 * whether the permission was granted. When the flag is on, it shows the notification prompt
 * whether or not the permission was granted.
 */
package com.weldaza.fma.feature.splash

import com.weldaza.fma.core.flags.DevelopmentFlags
import com.mindbodyonline.gatekeeper.PermissionEvent
import com.mindbodyonline.gatekeeper.PermissionState

class SplashActivityOnCreateInlinedObservePermissionClosure(
    private val permissions: Array<out String>,
    private val activity: SplashActivity,
) : Function1<PermissionEvent, Unit> {
    fun onPermissionResult(event: PermissionEvent) {
        if (event.permission !in permissions) return
        val state = event.state ?: return
        if (!DevelopmentFlags.MPNS_NOTIFICATIONS.isEnabled()) {
            activity.handlePermissionResult(state is PermissionState.Granted)
        } else {
            activity.showNotificationPrompt()
        }
    }

    override operator fun invoke(p1: PermissionEvent) {
        onPermissionResult(p1)
    }
}
