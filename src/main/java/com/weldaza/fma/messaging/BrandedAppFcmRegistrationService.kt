/*
 * Registers this device's push token with the backend. The token comes either from Firebase
 * Messaging, when the intent has the send-token extra, or from the token passed in the intent.
 * Both paths end in sendTokenToServer, which stores the token, works out the user id and the saved
 * gym id, and sends a RegisterDeviceRequest. That request's callbacks log the result and record an
 * analytics event on success.
 */
package com.weldaza.fma.messaging

import android.app.IntentService
import android.content.Intent
import com.android.volley.VolleyError
import com.weldaza.fma.core.functional.AppDispatchers
import com.weldaza.fma.feature.profile.domain.interactor.GetConnectUserId
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import com.weldaza.fma.util.Analytics
import com.weldaza.fma.util.DeviceTokenStore
import com.weldaza.fma.util.KeyValueParam
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import userid.ConnectUserId
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent.inject
import request.RegisterDeviceRequest
import app.prefs.contract.GymIdStorage
import logging.Timber

class BrandedAppFcmRegistrationService : IntentService("BrandedAppFcmRegistrationService") {

    /**
     * A qualified lookup returns the storage bound under this name, not an unqualified
     * GymIdStorage binding.
     */
    private val gymIdStorage: Lazy<GymIdStorage> =
        inject(GymIdStorage::class.java, named("bma.gym_id.storage"))
    private val connectUserId: Lazy<GetConnectUserId> = inject(GetConnectUserId::class.java)
    private val userLoginStatus: Lazy<GetUserLoginStatus> = inject(GetUserLoginStatus::class.java)
    private val dispatcherProvider: Lazy<AppDispatchers> = inject(AppDispatchers::class.java)
    private val deviceTokenStore: Lazy<DeviceTokenStore> = inject(DeviceTokenStore::class.java)

    override fun onHandleIntent(intent: Intent?) {
        intent?.let {
            // The send-token extra is checked first, so an intent that carries both extras fetches
            // a fresh token and ignores the passed one. A null intent does nothing.
            if (it.hasExtra(EXTRA_SEND_TOKEN)) {
                FirebaseMessaging.getInstance().token.addOnCompleteListener(::onTokenFetched)
            } else if (it.hasExtra(EXTRA_TOKEN)) {
                // A missing or null token string becomes "", which is still passed on.
                sendTokenToServer(it.extras?.getString(EXTRA_TOKEN, "") ?: "")
            }
        }
    }

    /**
     * Processes a new GCM registration id and sends it to the server.
     */
    private fun sendTokenToServer(token: String) {
        Timber.d("Device registered, registration id=%1\$s", token)
        val cachedGymIdStorage = gymIdStorage.value
        val coroutineScope = CoroutineScope(dispatcherProvider.value.dispatcher())
        coroutineScope.launch {
            // The token is saved under the same "deviceToken" key that BrandedAppMessagingService
            // writes. This happens before the gym check, so the token is stored even when
            // registration is skipped.
            deviceTokenStore.value.save(KeyValueParam(KEY_DEVICE_TOKEN, token))
            // The value is typed Any because the branches give an id, an empty ConnectUserId or a
            // plain string. Only its toString() reaches the request, and any exception from the
            // login check or id lookup falls back to "".
            val userId: Any = try {
                if (userLoginStatus.value.isAuthenticated()) {
                    connectUserId.value.invoke()
                } else {
                    ConnectUserId.empty()
                }
            } catch (_: Exception) {
                ""
            }

            val gymId = cachedGymIdStorage.load()
            // For example, gym id 42 registers with siteId "42", while 0 or a negative value only
            // logs and sends nothing.
            if (gymId > 0) {
                val registrationRequest = RegisterDeviceRequest(
                    siteId = gymId.toString(),
                    userId = userId.toString(),
                    token = token,
                    responseListener = { handleRegistrationSuccess(it) },
                    errorListener = { handleRegistrationFailure(it) })
                registrationRequest.execute()
            } else {
                Timber.d("Registration incomplete: Missing GymID")
            }
        }
    }

    private fun handleRegistrationSuccess(success: Boolean) {
        Timber.d("Server registration complete: %1\$s", success)
        Analytics.getInstance().trackEvent(ANALYTIC_REGISTERED_ON_GCM)
    }

    private fun handleRegistrationFailure(e: VolleyError) {
        Timber.d("Server registration fail: %1\$s", e.message)
    }

    private fun onTokenFetched(task: Task<String>) {
        // A failed fetch only logs, so nothing is stored or sent and no retry happens here.
        if (!task.isSuccessful) {
            Timber.d("Unable to fetch FCM Registration Token")
            return
        }
        val token = task.result
        Timber.d("Device Token Id %1\$s", token)
        sendTokenToServer(token)
    }

    companion object {
        const val EXTRA_SEND_TOKEN = "BrandedAppFcmRegistrationService.EXTRA_SEND_TOKEN"
        const val EXTRA_TOKEN = "BrandedAppFcmRegistrationService.EXTRA_TOKEN"
        private const val KEY_DEVICE_TOKEN = "deviceToken"
        private const val ANALYTIC_REGISTERED_ON_GCM = "UserRegisteredOnGCM"
    }
}
