/*
 * Drives splash-screen startup. initializeApplication runs the initialization use case in
 * viewModelScope and publishes the resulting LoginState through stateLiveData, which starts at
 * Loading. The other methods forward launch data: string extras go to owner-id processing, the
 * launching intent is classified for deep-link analytics, and check-in ids are stored on the
 * initialization use case.
 */
package com.weldaza.fma.feature.splash

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.analytics.AnalyticsConstants
import app.analytics.trackDeepLinkOpened
import app.links.AppUris
import app.auth.state.LoginState
import app.usecase.OwnerIdProvider

import com.weldaza.fma.feature.splash.domain.interactor.InitializeApplicationData
import com.weldaza.fma.feature.splash.domain.interactor.ProcessOwnerId

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * ViewModel for Splash Activity.
 */
class SplashViewModel(
    private val getOwnerId: OwnerIdProvider<Unit, Int>,
    private val deepLinkRepository: AppUris,
    private val processOwnerId: ProcessOwnerId,
    private val initializeApplicationData: InitializeApplicationData,
) : ViewModel() {
    /**
     * Holds the current initialization run so that a new call can cancel it.
     */
    private var initJob: Job? = null
    /**
     * Starting at Loading means observers see Loading until initialization finishes, and the
     * navigation closure does nothing for that state.
     */
    private val state = MutableLiveData<LoginState>(LoginState.Loading)

    val stateLiveData: LiveData<LoginState>
        get() = state

    fun currentOwnerId() = getOwnerId().toInt()
    fun getEventUri(eventId: Long): Uri = deepLinkRepository.getVisitUri(eventId)

    fun initializeApplication(params: InitializeApplicationData.InitializeTrigger) {
        // Cancelling first ensures only the latest trigger's result is written, so a slower
        // earlier run cannot overwrite it.
        initJob?.cancel()
        initJob = viewModelScope.launch {
            // The value is set directly because viewModelScope runs on the main dispatcher, where
            // LiveData.setValue is allowed.
            state.value = initializeApplicationData(params)
        }
    }

    fun handleBundleArgs(bundleArgs: Bundle) {
        val args = mutableMapOf<String, String>()
        // Only string values are kept, because getString returns null for other types. For
        // example, {"ownerId":"42","count":3} becomes {"ownerId":"42"}.
        for (key in bundleArgs.keySet()) {
            bundleArgs.getString(key)?.let { value -> args[key] = value }
        }
        processOwnerId(args)
    }

    fun dispatchIntent(intent: Intent?) {
        val action: String
        val url: String?
        when {
            intent?.action == "notification::wap::socialpush" -> {
                action = AnalyticsConstants.ScreenIds.socialPushNotification
                // The deepLink extra is preferred over webLink, and the url is null if neither is
                // present.
                url = intent.extras?.getString("deepLink") ?: intent.extras?.getString("webLink")
            }

            intent?.extras?.containsKey("check_in_data") == true -> {
                action = AnalyticsConstants.ScreenIds.checkInNotification
                url = intent.data?.toString()
            }

            intent?.extras?.containsKey("AlarmReceiver.REVIEW") == true -> {
                action = AnalyticsConstants.ScreenIds.reviewNotification
                url = intent.data?.toString()
            }

            intent?.data != null -> {
                action = AnalyticsConstants.ScreenIds.deepLink
                url = intent.data?.toString()
            }

            else -> {
                // A null intent also lands here and is tracked as a manual open with no url.
                action = AnalyticsConstants.ScreenIds.manual
                url = null
            }
        }
        trackDeepLinkOpened(action, url)
    }

    fun checkInVisit(
        siteId: Long,
        locationId: Long,
    ) {
        initializeApplicationData.setSelectedIds(
            siteId,
            locationId,
        )
    }
}
