package com.weldaza.fma.util

import android.content.Context
import android.content.Intent
import com.google.firebase.messaging.FirebaseMessaging
import com.weldaza.fma.messaging.BrandedAppFcmRegistrationService

/** Turns the device's push notifications on and off. */
object NotificationSettingsHelper {

    /** Fetches the push token and registers it with the studio's server, through the registration service. */
    @JvmStatic
    fun registerForPush(context: Context, force: Boolean) {
        context.startService(
            Intent(context, BrandedAppFcmRegistrationService::class.java)
                .putExtra(BrandedAppFcmRegistrationService.EXTRA_SEND_TOKEN, force)
        )
    }

    /** Drops the push token, so that no more notifications reach this device. */
    @JvmStatic
    fun unregisterFromPush(context: Context) {
        FirebaseMessaging.getInstance().deleteToken()
    }
}
