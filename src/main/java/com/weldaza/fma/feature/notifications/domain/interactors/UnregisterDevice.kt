/*
 * Removes the push registration of the mobile user id stored for a gym, using the gym's Wap
 * preference name as the key. It resolves the gym and reads the id status under that name. Only
 * when an id is available does it ask PushNotificationRepository to unregister it, and it clears
 * the local id only after that succeeds.
 */
package com.weldaza.fma.feature.notifications.domain.interactors

import androidx.compose.runtime.internal.StabilityInferred
import com.weldaza.fma.core.domain.SuspendInvoker
import com.weldaza.fma.feature.location.domain.interactor.GetGymLocation
import com.weldaza.fma.feature.notifications.data.PushNotificationRepository
import com.weldaza.fma.feature.notifications.domain.interactors.sharedPrefs.ClearMobileUserId
import com.weldaza.fma.feature.notifications.domain.interactors.sharedPrefs.GetMobileUserId
import com.weldaza.fma.feature.notifications.domain.interactors.sharedPrefs.GetWapSharedPrefName
import com.weldaza.fma.feature.notifications.domain.interactors.sharedPrefs.MobileUserIdStatus
import app.notifications2.NotificationUnregistrationResult
import app.notifications.NotificationViewState

@StabilityInferred(parameters = 0)
class UnregisterDevice(
    private val getSelectedGymId: GetGymLocation,
    private val getWapSharedPrefName: GetWapSharedPrefName,
    private val getMobileUserId: GetMobileUserId,
    private val clearMobileUserId: ClearMobileUserId,
    private val pushNotificationRepository: PushNotificationRepository,
) : SuspendInvoker<Long?, NotificationViewState> {

    override suspend fun invoke(param: Long?): NotificationViewState {
        // An explicit gym id takes priority; a null param uses the currently selected gym.
        val gymId = param ?: getSelectedGymId.currentId()
        // This name is used exactly as returned, with no null check before the lookup.
        val sharedPrefName = getWapSharedPrefName(gymId)

        val mobileUserIdResult = getMobileUserId(sharedPrefName)

        // If no id is stored, or it was already removed, there is nothing to do: the result is
        // Idle and no repository call is made.
        when (mobileUserIdResult) {
            MobileUserIdStatus.NoUserId,
            MobileUserIdStatus.Removed,
                -> return NotificationViewState.Idle

            is MobileUserIdStatus.Available -> {
                val currentMobileUserId = mobileUserIdResult.mobileUserId

                val unregisterResult =
                    pushNotificationRepository.unregisterUser(currentMobileUserId)
                when (unregisterResult) {

                    is NotificationUnregistrationResult.Success -> {
                        // The local id is cleared only after the repository reports success, so a
                        // failed call leaves it in place for a retry.
                        clearMobileUserId(sharedPrefName)
                        return NotificationViewState.Loading
                    }

                    is NotificationUnregistrationResult.Failed -> {
                        // The repository's own message is appended, so callers can see the
                        // underlying cause.
                        val errorMessage = "Device de-registration failed: ${unregisterResult.errorMessage}"
                        return NotificationViewState.Failed(errorMessage = errorMessage)
                    }
                }
            }
        }
    }
}
