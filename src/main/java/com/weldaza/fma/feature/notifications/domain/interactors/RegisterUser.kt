/*
 * Registers this device for push notifications for the signed-in client at a gym and keeps the
 * returned mobile user id. invoke first checks notification permission and login, then gathers the
 * gym, site, client id, device token and enabled categories, and passes them to
 * PushNotificationRepository.registerUser. The returned id is saved under the gym's Mpns
 * preference name, the same name UnregisterUser later uses to look it up.
 */
package com.weldaza.fma.feature.notifications.domain.interactors

import android.content.Context
import com.weldaza.fma.core.domain.SuspendInvoker
import com.weldaza.fma.feature.familyaccounts.domain.GetSelectedSubscriberClientId
import com.weldaza.fma.feature.location.domain.interactor.GetGymInfo
import com.weldaza.fma.feature.location.domain.interactor.GetGymLocation
import com.weldaza.fma.feature.notifications.data.PushNotificationRepository
import com.weldaza.fma.feature.notifications.domain.interactors.sharedPrefs.GetEnabledNotificationTypes
import com.weldaza.fma.feature.notifications.domain.interactors.sharedPrefs.GetMpnsSharedPrefName
import com.weldaza.fma.feature.notifications.domain.interactors.sharedPrefs.SaveMobileUserId
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import com.weldaza.fma.util.PermissionUtils
import app.notifications2.NotificationRegistrationResult
import app.notifications.NotificationViewState
import app.push.registration.RecipientAddress

class RegisterUser(
    private val context: Context,
    private val getUserLoginStatus: GetUserLoginStatus,
    private val getSelectedGymId: GetGymLocation,
    private val getGymInfo: GetGymInfo,
    private val getSelectedSubscriberClientId: GetSelectedSubscriberClientId,
    private val storeMobileUserId: SaveMobileUserId,
    private val getDeviceToken: GetDeviceToken,
    private val getMpnsSharedPrefName: GetMpnsSharedPrefName,
    private val getNotificationBookingCategories: GetEnabledNotificationTypes,
    private val pushNotificationRepository: PushNotificationRepository
) : SuspendInvoker<Long?, NotificationViewState> {

    override suspend operator fun invoke(param: Long?): NotificationViewState {
        val arePermissionsGranted = PermissionUtils.hasNotificationPermission(this.context)
        val isAuthenticated = getUserLoginStatus.isAuthenticated()
        val canRegister = arePermissionsGranted && isAuthenticated

        // If permission is missing or the user is not logged in, the result is Idle rather than
        // Failed, and nothing else is looked up.
        if (!canRegister) return NotificationViewState.Idle

        // An explicit gym id takes priority; a null param falls back to the currently selected
        // gym.
        val gymId = param ?: getSelectedGymId.currentId()

        // Gym info is loaded only for a positive id. For example, gymId 0 gives siteId 0, which
        // then fails the check below.
        val siteId = if (gymId > 0) getGymInfo.loadGymInfo(gymId).siteId else 0L

        val subscriberClientId = getSelectedSubscriberClientId()
        // A missing subscriber client id becomes an empty string, which also fails the
        // required-data check.
        val smClientId = subscriberClientId?.value.orEmpty()

        val pushToken = getDeviceToken()
        // This name may be null. It still goes to the category lookup, and later it only decides
        // whether the new id is stored.
        val wapSharedPrefName = getMpnsSharedPrefName(gymId)

        val consumerCategoriesBitmask = getNotificationBookingCategories(wapSharedPrefName)

        // Site 0, an empty client id, or a null or empty token all return the same Failed message.
        val hasRequiredData = siteId != 0L && smClientId.isNotEmpty() && !pushToken.isNullOrEmpty()

        if (!hasRequiredData) {
            return NotificationViewState.Failed("SiteId, clientId, or token not available")
        }

        val recipientAddress: RecipientAddress = RecipientAddress.ConsumerRecipientAddress(
            siteId.toInt(),
            smClientId
        )

        val registerResult = pushNotificationRepository.registerUser(
            recipientAddress = recipientAddress,
            deviceToken = pushToken,
            includedCategories = consumerCategoriesBitmask
        )

        when (registerResult) {
            is NotificationRegistrationResult.Success -> {
                val mobileUserId = registerResult.mobileUserId

                // A Success with a null or empty id falls through to the Failed return at the end.
                if (!mobileUserId.isNullOrEmpty()) {

                    if (wapSharedPrefName != null) {
                        val saveInput: Pair<String, String> =
                            Pair(wapSharedPrefName, mobileUserId)

                        storeMobileUserId(saveInput)
                    }

                    // Loading is returned even when there was no preference name and the id was
                    // not stored.
                    return NotificationViewState.Loading
                }
            }

            else -> {
                // Handle other cases of registration failure
                return NotificationViewState.Failed("No mobile user id found")
            }
        }
        return NotificationViewState.Failed("No mobile user id found")
    }
}
