package com.weldaza.fma.feature.notifications.domain.interactors

import android.content.Context
import com.weldaza.fma.core.domain.SuspendInvoker
import com.weldaza.fma.feature.location.domain.interactor.GetGymInfo
import com.weldaza.fma.feature.location.domain.interactor.GetGymLocation
import com.weldaza.fma.feature.notifications.data.PushNotificationRepository
import com.weldaza.fma.feature.notifications.domain.interactors.sharedPrefs.GetWapSharedPrefName
import com.weldaza.fma.feature.notifications.domain.interactors.sharedPrefs.SaveMobileUserId
import com.weldaza.fma.util.PermissionUtils
import app.notifications.NotificationViewState
import app.push.registration.RecipientAddress
import app.notifications2.NotificationRegistrationResult

/**
 * Registers the device for push notifications and stores the returned mobile user id.
 */
class RegisterDevice(
    private val context: Context,
    private val getSelectedGymId: GetGymLocation,
    private val getGymInfo: GetGymInfo,
    private val getDeviceToken: GetDeviceToken,
    private val storeMobileUserId: SaveMobileUserId,
    private val getWapSharedPrefName: GetWapSharedPrefName,
    private val pushNotificationRepository: PushNotificationRepository,
) : SuspendInvoker<Long?, NotificationViewState> {

  override suspend fun invoke(param: Long?): NotificationViewState {
    val hasPermission = PermissionUtils.hasNotificationPermission(context)
    // We could get the gym id if it is given via a parameter, or we could get it from the selected
    // gym set by the user
    val gymId = param ?: getSelectedGymId.currentId()
    // Get the site id and the device token
    val siteId = if (gymId > 0) getGymInfo.loadGymInfo(gymId).siteId else 0L
    val gymDeviceToken = getDeviceToken()

    return when {
      !hasPermission -> NotificationViewState.Idle
      siteId == 0L -> NotificationViewState.Failed("Site id is 0")
      gymId <= 0 -> NotificationViewState.Failed("Gym id is less than or equal to 0")
      gymDeviceToken.isNullOrEmpty() ->
          NotificationViewState.Failed("Device token is null or empty")
      else -> {
        // Register the device to get the mobile user id
        val mobileUserResult =
            pushNotificationRepository.registerUser(
                recipientAddress =
                    RecipientAddress.WapRecipientAddress(
                        siteId = siteId.toInt(),
                        wapGymId = gymId.toInt(),
                    ),
                deviceToken = gymDeviceToken,
                includedCategories = null,
            )

        val mobileUserId = (mobileUserResult as? NotificationRegistrationResult.Success)?.mobileUserId

        if (mobileUserId.isNullOrEmpty()) {
          // If there was an error, failure
          NotificationViewState.Failed("Failed or no mobile user id found")
        } else {
          // Store the mobile user id
          val sharedPrefName = getWapSharedPrefName(gymId)
          storeMobileUserId(sharedPrefName to mobileUserId)
          NotificationViewState.Loading
        }
      }
    }
  }
}
