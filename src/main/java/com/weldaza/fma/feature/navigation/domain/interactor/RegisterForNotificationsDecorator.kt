package com.weldaza.fma.feature.navigation.domain.interactor

import com.weldaza.fma.feature.notifications.domain.interactors.CheckAndRestoreRegisterDeviceStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

/**
 * The studio switch of a signed-in member: once the switch has finished, the device's push registration follows
 * the newly selected studio (registered there, or removed when notifications are no longer allowed).
 */
class RegisterForNotificationsDecorator(
    private val switchToSelectedLocation: SwitchToSelectedLocation,
    private val checkAndRestoreRegisterDeviceStatus: CheckAndRestoreRegisterDeviceStatus,
) : ProgressSource {

    override fun invoke(): Flow<ProgressSource.Progress> =
        switchToSelectedLocation().onEach { progress ->
            if (progress is ProgressSource.Progress.Finished) checkAndRestoreRegisterDeviceStatus()
        }
}
