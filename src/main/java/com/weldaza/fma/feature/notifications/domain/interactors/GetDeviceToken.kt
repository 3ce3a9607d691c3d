package com.weldaza.fma.feature.notifications.domain.interactors

import android.content.Context
import com.weldaza.fma.core.domain.SuspendInvoker
import com.weldaza.fma.util.DeviceTokenStore

/** The push token the messaging service last saved in the device store; null before the first one. */
class GetDeviceToken(private val context: Context) : SuspendInvoker<Unit, String?> {

    override suspend fun invoke(parameters: Unit?): String? =
        context.getSharedPreferences(DeviceTokenStore.DEVICE_STORE, Context.MODE_PRIVATE).getString(KEY_DEVICE_TOKEN, null)

    private companion object {
        const val KEY_DEVICE_TOKEN = "deviceToken"
    }
}
