package com.weldaza.fma.feature.notifications.domain.interactors

import android.content.Context
import com.weldaza.fma.core.domain.SuspendInvoker
import com.weldaza.fma.feature.notifications.domain.interactors.sharedPrefs.GetMobileUserId
import com.weldaza.fma.feature.notifications.domain.interactors.sharedPrefs.GetWapSharedPrefName
import com.weldaza.fma.feature.notifications.domain.interactors.sharedPrefs.MobileUserIdStatus
import com.weldaza.fma.util.PermissionUtils

class CheckAndRestoreRegisterDeviceStatus(
    private val context: Context,
    private val registerDevice: RegisterDevice,
    private val unregisterDevice: UnregisterDevice,
    private val getWapSharedPrefName: GetWapSharedPrefName,
    private val getMobileUserId: GetMobileUserId,
) : SuspendInvoker<Unit, Unit> {

  override suspend fun invoke(param: Unit?) {
    val hasPermission = PermissionUtils.hasNotificationPermission(context)
    val prefName = getWapSharedPrefName()
    val userStatus = getMobileUserId(prefName)

    when (userStatus) {
      is MobileUserIdStatus.Available -> {
        if (hasPermission) {
          registerDevice()
        } else {
          // A mobile user id is stored, however, we do not have
          // OS push notifications permission
          unregisterDevice()
        }
      }

      is MobileUserIdStatus.NoUserId -> {
        // No mobile user id is stored at the moment.
        if (!hasPermission) {
          return
        }

        // Register the device to obtain a mobile user id.
        registerDevice()
      }

      is MobileUserIdStatus.Removed -> Unit
    }
  }
}
