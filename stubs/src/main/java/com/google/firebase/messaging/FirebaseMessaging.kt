// Stand-in for Firebase Cloud Messaging (a Google service): the device's push token, made on first
// request and kept (in the app's data, as Firebase keeps it) until it is dropped, so that no more pushes arrive.
// A newly made token is handed to the app's messaging service (`onNewToken`), as Firebase does after auto-init.
package com.google.firebase.messaging

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import java.util.UUID

class FirebaseMessaging private constructor() {
    private var context: Context? = null
    private var currentToken: String? = null

    val token: Task<String>
        @Synchronized get() = Task.succeeded(storedToken() ?: newToken())

    @Synchronized
    fun deleteToken() {
        currentToken = null
        preferences()?.edit()?.remove(KEY_TOKEN)?.apply()
    }

    /** Firebase's start with the app's process: a device without a token gets one. */
    @Synchronized
    internal fun autoInit(appContext: Context) {
        context = appContext
        currentToken = null
        if (storedToken() == null) newToken()
    }

    private fun storedToken(): String? = preferences()?.getString(KEY_TOKEN, null) ?: currentToken

    private fun newToken(): String {
        val token = UUID.randomUUID().toString()
        currentToken = token
        preferences()?.edit()?.putString(KEY_TOKEN, token)?.apply()
        context?.let { deliver(it, token) }
        return token
    }

    private fun preferences() = context?.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    /** Hands the token to the app's service for `com.google.firebase.MESSAGING_EVENT`, on the main thread. */
    private fun deliver(context: Context, token: String) {
        val intent = Intent(ACTION_MESSAGING_EVENT).setPackage(context.packageName)
        val service = context.packageManager.queryIntentServices(intent, 0).firstOrNull()?.serviceInfo ?: return
        Handler(Looper.getMainLooper()).post {
            val instance = Class.forName(service.name, true, context.classLoader)
                .getDeclaredConstructor().newInstance() as FirebaseMessagingService
            instance.receiveNewToken(context, token)
        }
    }

    companion object {
        private const val PREFERENCES = "com.google.firebase.messaging"
        private const val KEY_TOKEN = "token"
        private const val ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT"
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
