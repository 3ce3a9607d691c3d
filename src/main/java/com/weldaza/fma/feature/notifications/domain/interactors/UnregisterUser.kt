/*
 * Deletes the push registration that RegisterUser stored for a gym, finding the mobile user id
 * through the same Mpns preference name. The flow matches UnregisterDevice, except that a missing
 * preference name returns Idle early and failures report a fixed message.
 */
package com.weldaza.fma.feature.notifications.domain.interactors

import com.weldaza.fma.core.domain.SuspendInvoker
import com.weldaza.fma.feature.location.domain.interactor.GetGymLocation
import com.weldaza.fma.feature.notifications.data.PushNotificationRepository
import com.weldaza.fma.feature.notifications.domain.interactors.sharedPrefs.ClearMobileUserId
import com.weldaza.fma.feature.notifications.domain.interactors.sharedPrefs.GetMobileUserId
import com.weldaza.fma.feature.notifications.domain.interactors.sharedPrefs.GetMpnsSharedPrefName
import com.weldaza.fma.feature.notifications.domain.interactors.sharedPrefs.MobileUserIdStatus
import app.notifications2.NotificationUnregistrationResult
import app.notifications.NotificationViewState

class UnregisterUser(
    private val getSelectedGymId: GetGymLocation,
    private val getMpnsSharedPrefName: GetMpnsSharedPrefName,
    private val getMobileUserId: GetMobileUserId,
    private val clearMobileUserId: ClearMobileUserId,
    private val pushNotificationRepository: PushNotificationRepository,
) : SuspendInvoker<Long?, NotificationViewState> {

    override suspend fun invoke(param: Long?): NotificationViewState {
        val gymId = param ?: getSelectedGymId.currentId()
        // RegisterUser stores no id when this name is null, so a null name means there is nothing
        // to unregister.
        val mpnsName = getMpnsSharedPrefName(gymId) ?: return NotificationViewState.Idle

        val mobileUserIdResult = getMobileUserId(mpnsName)

        when (mobileUserIdResult) {
            // If no id is stored, or it was already removed, the result is Idle and the repository
            // is not called.
            MobileUserIdStatus.NoUserId, MobileUserIdStatus.Removed -> {
                return NotificationViewState.Idle
            }

            is MobileUserIdStatus.Available -> {
                val currentMobileUserId = mobileUserIdResult.mobileUserId
                val result =
                    pushNotificationRepository.unregisterUser(currentMobileUserId)
                when (result) {
                    is NotificationUnregistrationResult.Success -> {
                        // The id is cleared only on success, so it stays available for a retry
                        // after a failure.
                        clearMobileUserId(mpnsName)
                        return NotificationViewState.Loading
                    }

                    is NotificationUnregistrationResult.Failed -> {
                        // The repository's error text is dropped here, and every failure gives
                        // this same message.
                        return NotificationViewState.Failed("Deleting user failed")
                    }
                }
            }
        }
    }
}
