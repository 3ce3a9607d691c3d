package com.weldaza.fma.util

import android.content.Context
import android.content.Intent
import com.google.firebase.messaging.FirebaseMessaging

/** Turns the device's push notifications on and off. */
object NotificationSettingsHelper {
    private const val REGISTRATION_SERVICE = "com.weldaza.fma.messaging.BrandedAppFcmRegistrationService"
    private const val EXTRA_SEND_TOKEN = "BrandedAppFcmRegistrationService.EXTRA_SEND_TOKEN"

    /** Fetches the push token and registers it with the studio's server, through the registration service. */
    @JvmStatic
    fun registerForPush(context: Context, force: Boolean) {
        context.startService(
            Intent().setClassName(context, REGISTRATION_SERVICE).putExtra(EXTRA_SEND_TOKEN, force)
        )
    }

    /** Drops the push token, so that no more notifications reach this device. */
    @JvmStatic
    fun unregisterFromPush(context: Context) {
        FirebaseMessaging.getInstance().deleteToken()
    }
}
