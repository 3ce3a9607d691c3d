// Stand-in for Firebase's FirebaseMessagingService (a Google service): the app service that receives
// pushed messages and new push tokens; nothing pushes here, so only the app's own calls reach it.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {

    open fun onMessageReceived(remoteMessage: RemoteMessage) = Unit

    open fun onNewToken(newToken: String) = Unit

    override fun onBind(intent: Intent?): IBinder? = null
}
