/*
 * Handles Firebase Cloud Messaging callbacks. Incoming message text becomes a notification that
 * opens SplashActivity with the text as EXTRA_MESSAGE. A development flag decides what happens to
 * a new token. With the flag off, the token goes to BrandedAppFcmRegistrationService through
 * EXTRA_TOKEN; with it on, the token is saved here and a device-status check runs on an IO
 * coroutine.
 */
package com.weldaza.fma.messaging

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import androidx.preference.PreferenceManager
import com.weldaza.fma.core.flags.DevelopmentFlags
import com.weldaza.fma.feature.notifications.domain.interactors.CheckAndRestoreRegisterDeviceStatus
import com.weldaza.fma.feature.splash.SplashActivity
import com.weldaza.fma.util.Analytics
import com.weldaza.fma.util.DeviceTokenStore
import com.weldaza.fma.util.KeyValueParam
import com.weldaza.gethotyoga.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import logging.Timber

class BrandedAppMessagingService : FirebaseMessagingService() {
    private val checkAndRestoreStatus: CheckAndRestoreRegisterDeviceStatus by inject()
    private val deviceTokenStore: DeviceTokenStore by inject()

    /**
     * @see FirebaseMessagingService.onMessageReceived
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Timber.d("Received Message from %1\$s", remoteMessage.from)

        val payload = remoteMessage.data
        Timber.d("Received Data Payload: %1\$s", payload)

        // The text comes from the notification body first, then the data entry "message", then "".
        // For example, data {"message":"Hi"} with no notification block gives "Hi", and a message
        // with neither source shows nothing.
        val text = remoteMessage.notification?.body
            ?: payload.takeIf { it.containsKey(DATA_MESSAGE) }?.get(DATA_MESSAGE)
            ?: ""

        if (text.isNotEmpty()) {
            showNotification(this, text)
        }
    }

    /**
     * @see FirebaseMessagingService.onNewToken
     */
    override fun onNewToken(newToken: String) {
        if (!DevelopmentFlags.MPNS_NOTIFICATIONS.isEnabled()) {
            Timber.d("New token: %1\$s", newToken)
            val registrationIntent = Intent(this, BrandedAppFcmRegistrationService::class.java).apply {
                putExtra(BrandedAppFcmRegistrationService.EXTRA_TOKEN, newToken)
            }
            startService(registrationIntent)
        } else {
            // This is the same "deviceToken" key the registration service writes, so either path
            // keeps the latest token under one entry.
            deviceTokenStore.save(KeyValueParam(KEY_DEVICE_TOKEN, newToken))
            // The status check is suspending work, so it runs in a new IO scope rather than on the
            // callback thread, and nothing waits for it.
            CoroutineScope(Dispatchers.IO).launch {
                checkAndRestoreStatus()
            }
        }
    }

    /**
     * Show the notification to the user.
     *
     * @param context the context
     * @param message the message
     */
    private fun showNotification(context: Context, message: String?) {
        Timber.d("Received Message %1\$s", message)
        val intent = Intent(context, SplashActivity::class.java).apply {
            // NEW_TASK lets the activity start from a service context, and CLEAR_TOP removes
            // activities above an existing SplashActivity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra(EXTRA_MESSAGE, message)
        }

        // build a back stack for the splash activity
        val stackBuilder = TaskStackBuilder.create(context).apply {
            addParentStack(SplashActivity::class.java)
            addNextIntent(intent)
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
        // extras, so a tap delivers the newest message. FLAG_IMMUTABLE is required for
        // PendingIntents on Android 12 and later.
        val notificationFlags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        val pendingIntent = stackBuilder.getPendingIntent(0, notificationFlags)

        // On Android 8 and later, the sound and importance come from this channel's settings.
        val notificationChannel = DEFAULT_CHANNEL_ID
        val builder = NotificationCompat.Builder(context, notificationChannel).apply {
            setSmallIcon(R.mipmap.ic_launcher)
            setContentTitle(context.getString(R.string.bma_app_name))
            setContentText(message)
            setAutoCancel(true)
            setContentIntent(pendingIntent)
        }

        // alerts such as sound and vibrate should be set on the notification instead of the channel on older devices
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            val preferences = PreferenceManager.getDefaultSharedPreferences(context)
            val soundKey = context.getString(R.string.preference_key_notification_sound)
            val savedSound = preferences.getString(soundKey, null)
            // A stored sound string is parsed to a Uri; with none saved, the system default
            // notification sound is used.
            var soundUri = if (savedSound != null) Uri.parse(savedSound) else null
            if (soundUri == null) {
                soundUri = Settings.System.DEFAULT_NOTIFICATION_URI
            }
            builder.setSound(soundUri).setDefaults(Notification.DEFAULT_VIBRATE)
        }

        // The event is recorded even if the service lookup below returns no NotificationManager.
        Analytics.getInstance().trackEvent(ANALYTIC_NOTIFICATION_RECEIVED)

        val systemService = context.getSystemService(Context.NOTIFICATION_SERVICE)
        (systemService as? NotificationManager)?.notify(R.string.bma_app_name, builder.build())
    }

    companion object {
        const val EXTRA_MESSAGE = "com.weldaza.fma.messaging.EXTRA_MESSAGE"
        private const val DATA_MESSAGE = "message"
        private const val KEY_DEVICE_TOKEN = "deviceToken"
        private const val DEFAULT_CHANNEL_ID = "default"
        private const val ANALYTIC_NOTIFICATION_RECEIVED = "NotificationReceived"
    }
}
