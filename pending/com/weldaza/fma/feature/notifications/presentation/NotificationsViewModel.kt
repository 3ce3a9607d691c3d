package com.weldaza.fma.feature.notifications.presentation

import app.analytics.AnalyticsConstants
import analytics.trackFeatureStatusEvent
import analytics.trackInteractionEvent
import analytics.trackScreenViewWithAttributes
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
import session.AppSession

class NotificationsViewModel(
    private val getNotificationSettings: GetNotificationSettings,
    private val storeNotificationSettings: StoreNotificationSettings,
    private val getSelectedLocation: GetSelectedLocation,
    private val getSubscribedLocations: GetSubscribedLocations,
    private val application: Application
) : AndroidViewModel(application) {

    private var items = listOf<NotificationLocationDataModel>()
    private var notificationsEnabled = false
    private var selectedLocation: NotificationLocationDataModel? = null
    private val listData: MutableLiveData<List<NotificationViewData>?> = MutableLiveData(null)
    val listLiveData: LiveData<List<NotificationViewData>?> = listData

    // Emits true when storing the settings fails
    private val storeEvents = MutableSharedFlow<Boolean>()
    val storeEventFlow = storeEvents.asSharedFlow()

    fun trackListViewed() {
        val pk = AnalyticsConstants.PropertyKeys
        trackScreenViewWithAttributes(
            screenViewId = AnalyticsConstants.ScreenViews.notificationsPreferences,
            eventName = AnalyticsConstants.EventNames.notifications,
            screenId = AnalyticsConstants.ScreenIds.settings,
            attributes = mutableMapOf(
                pk.numberOfSubscribedLocations to items.size
            )
        )
    }

    fun trackScreenView() {
        val screenView = AnalyticsConstants.ScreenViews.notificationsLocations
        val pk = AnalyticsConstants.PropertyKeys
        trackInteractionEvent(
            screenView = screenView.app,
            eventName = AnalyticsConstants.EventNames.notifications,
            screenId = AnalyticsConstants.ScreenIds.settings,
            objectId = screenView.appLaunch,
            action = AnalyticsConstants.ActionNames.tap,
            attributes = mutableMapOf(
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
        val attrs = mutableMapOf<String, Any>(
            pk.numberOfSubscribedLocations to numberOfSubscribedLocations,
            pk.gymId to locationId.toString()
        )
        notificationsMap?.let {
            attrs[pk.notificationsMap] = it
        }
        trackFeatureStatusEvent(
            activityName = AnalyticsConstants.EventLabels.savingNotificationsPreferences,
            featureName = AnalyticsConstants.EventNames.notifications,
            screenId = AnalyticsConstants.ScreenIds.settings,
            objectId = AnalyticsConstants.ScreenViews.notificationsPreferences.appLaunch,
            action = AnalyticsConstants.ActionNames.save,
            status = status,
            attributes = attrs
        )
    }

    fun storeSettings() {
        viewModelScope.launch(Dispatchers.IO) {
            val locId = selectedLocation?.locationId
            val toSave = listData.value
            if (locId == null || toSave == null) return@launch
            val notificationsMap = toSettingsString(toSave)
            trackStoreEvent(
                status = AppSession.saveStarted,
                locationId = locId,
                notificationsMap = notificationsMap
            )
            val result = storeNotificationSettings(StoreNotificationSettingsParam(locId, toSave))
            when (result) {
                NotificationViewState.Idle -> Unit
                is NotificationViewState.Loading ->
                    trackStoreEvent(
                        status = AppSession.saveSucceeded,
                        locationId = locId,
                        notificationsMap = notificationsMap
                    )

                is NotificationViewState.Failed -> {
                    trackStoreEvent(
                        status = AppSession.saveFailed,
                        locationId = locId,
                        notificationsMap = notificationsMap
                    )
                    storeEvents.emit(true)
                }
            }
        }
    }

    fun clearList() {
        listData.postValue(null)
    }

    fun resetListViewData() {
        clearList()
        notificationsEnabled =
            PermissionUtils.isNotificationPermissionGranted(
                application
            )
        viewModelScope.launch(Dispatchers.IO) {
            selectedLocation?.let { selected ->
                listData.postValue(
                    getNotificationSettings(
                        selected.locationId
                    ).toNotificationPreferenceModels(
                        application
                    )
                )
            }
        }
    }

    fun onLocationChanged(selectedLocId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            setSelectedLocation(
                items.findLocationById(selectedLocId)
            )
            resetListViewData()
        }
    }

    fun getItems(): List<NotificationLocationDataModel> = items

    fun getSelectedLocation(): NotificationLocationDataModel? = selectedLocation

    fun setSelectedLocation(location: NotificationLocationDataModel?) {
        selectedLocation = location
    }

    fun isNotificationsEnabled(): Boolean = notificationsEnabled

    fun initialize() {
        items = getSubscribedLocations()
        viewModelScope.launch(Dispatchers.IO) {
            onLocationChanged(
                getSelectedLocation.invoke().getEntityId()
            )
        }
    }
}
