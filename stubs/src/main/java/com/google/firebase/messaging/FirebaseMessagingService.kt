// Stand-in for Firebase's FirebaseMessagingService (a Google service): the app service that receives
// pushed messages and new push tokens; nothing pushes here, so only the app's own calls and the
// stand-in's new tokens (FirebaseMessaging) reach it.
package com.google.firebase.messaging

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {

    open fun onMessageReceived(remoteMessage: RemoteMessage) = Unit

    open fun onNewToken(newToken: String) = Unit

    override fun onBind(intent: Intent?): IBinder? = null

    /** Runs the service for one new token, as Firebase starts it for the token's event. */
    internal fun receiveNewToken(context: Context, token: String) {
        attachBaseContext(context)
        onCreate()
        onNewToken(token)
        onDestroy()
    }
}
