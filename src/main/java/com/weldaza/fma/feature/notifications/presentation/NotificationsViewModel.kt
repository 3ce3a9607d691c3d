/*
 * Loads, shows and saves per-location notification preferences for the settings screen.
 * initialize() reads the subscribed locations into items, then looks up the selected location and
 * passes its id to onLocationChanged. That call matches the id against items and stores the match
 * in selectedLocation. resetListViewData() then loads that location's settings into listData as
 * view rows. storeSettings() saves the current rows for selectedLocation, records
 * attempt/success/failure analytics, and emits true on storeEventFlow when saving fails. The
 * fields are shared state and are written from IO coroutines, so initialize() must run first or
 * every lookup finds nothing.
 */
package com.weldaza.fma.feature.notifications.presentation

import app.analytics.AnalyticsConstants
import app.analytics.trackFeatureStatusEvent
import app.analytics.trackInteractionEvent
import app.analytics.trackScreenViewWithAttributes
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import com.weldaza.fma.feature.notifications.domain.interactors.sharedPrefs.GetNotificationSettings
import com.weldaza.fma.feature.notifications.domain.interactors.sharedPrefs.GetSubscribedLocations
import com.weldaza.fma.feature.notifications.domain.interactors.sharedPrefs.StoreNotificationSettings
import com.weldaza.fma.feature.notifications.domain.interactors.sharedPrefs.StoreNotificationSettingsParam
import com.weldaza.fma.feature.notifications.domain.interactors.sharedPrefs.toSettingsString
import com.weldaza.fma.util.PermissionUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import app.notifications.NotificationViewData
import app.notifications.NotificationViewState
import tracking.BreadcrumbStatuses

class NotificationsViewModel(
    private val getNotificationSettings: GetNotificationSettings,
    private val storeNotificationSettings: StoreNotificationSettings,
    private val getSelectedLocation: GetSelectedLocation,
    private val getSubscribedLocations: GetSubscribedLocations,
    private val application: Application
) : AndroidViewModel(application) {

    /**
     * Empty until initialize() runs; its size is reported as numberOfSubscribedLocations in every
     * analytics call, so tracking before initialize reports 0.
     */
    private var items = listOf<NotificationLocationDataModel>()
    private var notificationsEnabled = false
    /**
     * Stays null when no location matched; while null, storeSettings and resetListViewData do
     * nothing.
     */
    private var selectedLocation: NotificationLocationDataModel? = null
    /**
     * Null means no list is loaded; storeSettings skips saving while it is null.
     */
    private val listData: MutableLiveData<List<NotificationViewData>?> = MutableLiveData(null)
    val listLiveData: LiveData<List<NotificationViewData>?> = listData

    // Emits true when storing the settings fails
    private val storeEvents = MutableSharedFlow<Boolean>()
    /**
     * Built with no replay and no buffer, so an emission made while nothing collects is dropped
     * rather than delivered later.
     */
    val storeEventFlow = storeEvents.asSharedFlow()

    fun trackListViewed() {
        val pk = AnalyticsConstants.PropertyKeys
        trackScreenViewWithAttributes(
            screenView = AnalyticsConstants.ScreenViews.notificationsPreferences,
            feature = AnalyticsConstants.EventNames.notifications,
            region = AnalyticsConstants.ScreenIds.settings,
            additionalAttributes = mutableMapOf(
                pk.numberOfSubscribedLocations to items.size
            )
        )
    }

    /**
     * Sends an interaction event with the tap action, using the notificationsLocations screen's
     * name and screen values.
     */
    fun trackScreenView() {
        val screenView = AnalyticsConstants.ScreenViews.notificationsLocations
        val pk = AnalyticsConstants.PropertyKeys
        trackInteractionEvent(
            name = screenView.name,
            feature = AnalyticsConstants.EventNames.notifications,
            region = AnalyticsConstants.ScreenIds.settings,
            screen = screenView.screen,
            action = AnalyticsConstants.ActionNames.tap,
            additionalAttributes = mutableMapOf(
                pk.numberOfSubscribedLocations to items.size
            )
        )
    }

    private fun trackStoreEvent(
        status: String,
        locationId: Long,
        notificationsMap: String?
    ) {
        val pk = AnalyticsConstants.PropertyKeys
        val numberOfSubscribedLocations = items.size
        // The location id is sent as a string, e.g. 42L becomes "42".
        val attrs = mutableMapOf<events.AnalyticsKeys, Any>(
            pk.numberOfSubscribedLocations to numberOfSubscribedLocations,
            pk.gymId to locationId.toString()
        )
        // The notificationsMap key is left out entirely when no settings string is given.
        notificationsMap?.let {
            attrs[pk.notificationsMap] = it
        }
        trackFeatureStatusEvent(
            name = AnalyticsConstants.EventLabels.savingNotificationsPreferences,
            feature = AnalyticsConstants.EventNames.notifications,
            region = AnalyticsConstants.ScreenIds.settings,
            screen = AnalyticsConstants.ScreenViews.notificationsPreferences.screen,
            action = AnalyticsConstants.ActionNames.save,
            status = status,
            additionalAttributes = attrs
        )
    }

    fun storeSettings() {
        viewModelScope.launch(Dispatchers.IO) {
            val locId = selectedLocation?.id
            val toSave = listData.value
            // Without a selected location or a loaded list, nothing is saved and no analytics
            // event is sent.
            if (locId == null || toSave == null) return@launch
            // Serialized once so the attempt event and the result event carry the same string.
            val notificationsMap = toSave.toSettingsString()
            trackStoreEvent(
                status = BreadcrumbStatuses.attempt.value,
                locationId = locId,
                notificationsMap = notificationsMap
            )
            val result = storeNotificationSettings(StoreNotificationSettingsParam(locId, toSave))
            // Result mapping: Loading is recorded as success, Failed as failure plus a UI event,
            // and Idle records nothing.
            when (result) {
                NotificationViewState.Idle -> Unit
                is NotificationViewState.Loading ->
                    trackStoreEvent(
                        status = BreadcrumbStatuses.success.value,
                        locationId = locId,
                        notificationsMap = notificationsMap
                    )

                is NotificationViewState.Failed -> {
                    trackStoreEvent(
                        status = BreadcrumbStatuses.failure.value,
                        locationId = locId,
                        notificationsMap = notificationsMap
                    )
                    // Suspends until current collectors receive it; with none, the failure signal
                    // is lost.
                    storeEvents.emit(true)
                }
            }
        }
    }

    fun clearList() {
        // postValue lets this run from IO coroutines; if another post follows before the main
        // thread applies it, observers may only see the later value.
        listData.postValue(null)
    }

    fun resetListViewData() {
        clearList()
        // Permission is re-read on each reset so a change made in system settings shows up on the
        // next reload.
        notificationsEnabled =
            PermissionUtils.hasNotificationPermission(
                application
            )
        // Loads asynchronously; if selectedLocation is null, the list stays cleared.
        viewModelScope.launch(Dispatchers.IO) {
            selectedLocation?.let { selected ->
                listData.postValue(
                    getNotificationSettings(
                        selected.id
                    ).toNotificationPreferenceModels(
                        application
                    )
                )
            }
        }
    }

    fun onLocationChanged(selectedLocId: Long) {
        // An id not found in items yields a null selection, so the reset leaves the list empty.
        viewModelScope.launch(Dispatchers.IO) {
            setSelectedLocation(
                items.findLocationById(selectedLocId)
            )
            // Starts a further coroutine; the list arrives after this one finishes.
            resetListViewData()
        }
    }

    fun getItems(): List<NotificationLocationDataModel> = items

    fun getSelectedLocation(): NotificationLocationDataModel? = selectedLocation

    fun setSelectedLocation(location: NotificationLocationDataModel?) {
        selectedLocation = location
    }

    /**
     * Reflects the permission as of the last resetListViewData call, and is false before any.
     */
    fun isNotificationsEnabled(): Boolean = notificationsEnabled

    fun initialize() {
        // Runs on the caller's thread and must finish before onLocationChanged searches items.
        items = getSubscribedLocations()
        viewModelScope.launch(Dispatchers.IO) {
            onLocationChanged(
                getSelectedLocation.asSuspending()?.entityId ?: return@launch
            )
        }
    }
}
