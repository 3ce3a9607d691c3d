/*
 * Backs a profile screen by publishing LiveData for visit slot availability, a loading flag,
 * profile visibility, client ranks and a metrics flag. Each public fetch method starts coroutines
 * in viewModelScope, and those coroutines post their results with postValue. The UI reads the
 * results through the observe and get methods. fetchData restarts the visits flow on each call,
 * cancelling the previous collection first.
 */
package com.weldaza.fma.feature.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.sitesettings.GetSiteSettingsParam
import clientprofile.ClientProfileState
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.core.functional.ComposeResult
import com.weldaza.fma.core.functional.SuspendComposeResult
import com.weldaza.fma.core.functional.of
import com.weldaza.fma.feature.familyaccounts.domain.GetSelectedSubscriberClientId
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.feature.location.domain.interactor.GetSiteSettings
import com.weldaza.fma.feature.location.domain.interactor.GetWapGlobalSettings
import com.weldaza.fma.feature.profile.domain.ClientRank
import com.weldaza.fma.feature.profile.domain.SlotAvailability
import com.weldaza.fma.feature.profile.domain.interactor.GetClientRanks
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedSubscriberClientProfile
import com.weldaza.fma.feature.profile.domain.interactor.GetVisitsCountState
import com.mindbodyonline.connect.utils.Endpoint
import config.AppConfig
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import rankparam.ClientRanksParam

class SubscriberClientProfileViewModel(
    private val getVisitsCountState: GetVisitsCountState,
    private val getSiteSettings: GetSiteSettings,
    private val getSelectedSubscriberClientProfile: GetSelectedSubscriberClientProfile,
    private val getClientRanks: GetClientRanks,
    private val getSelectedSubscriberClientId: GetSelectedSubscriberClientId,
    private val getWapGlobalSettings: GetWapGlobalSettings,
    private val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId,
) : ViewModel() {

    /**
     * Holds the running collection of the visits flow so that a later fetchData call can stop it.
     */
    private var fetchJob: Job? = null
    private val _isProfileVisible = MutableLiveData<Boolean>()
    private val isProfileVisible: LiveData<Boolean> = _isProfileVisible
    private val _result = MutableLiveData<Result2<SlotAvailability>>()
    private val result: LiveData<Result2<SlotAvailability>> = _result
    private val _isLoading = MutableLiveData<Boolean>()
    private val isLoading: LiveData<Boolean> = _isLoading
    /**
     * Receives null whenever there are no ranks to show, so observers must handle null as well as
     * a list.
     */
    private val _ranks = SingleLiveEvent<List<ClientRank>?>()
    private val ranks: LiveData<List<ClientRank>?> = _ranks
    private val _metricsEnabled = MutableLiveData<Boolean>()
    private val metricsEnabled: LiveData<Boolean> = _metricsEnabled

    fun observeMetricsEnabled(): LiveData<Boolean> = metricsEnabled

    fun observeProfileVisible(): LiveData<Boolean> {
        return isProfileVisible
    }

    fun getRanks(): LiveData<List<ClientRank>?> {
        return ranks
    }

    fun fetchClientRanks() {
        viewModelScope.launch {
            // A missing id wrapper and a null value both become an empty string, which posts null
            // ranks without looking up the site or the ranks.
            val clientId = getSelectedSubscriberClientId()?.value.orEmpty()
            if (clientId.isEmpty()) {
                _ranks.postValue(null)
                return@launch
            }
            // The site id comes from the site settings of the selected location subscriber, and
            // both lookups run inside the block given to SuspendComposeResult.of.
            val rankResult = SuspendComposeResult.of {
                getClientRanks(ClientRanksParam(clientId, getSiteSettings(GetSiteSettingsParam(getSelectedLocationSubscriberId().stringValue)).siteId))
            }
            // An empty list and any non-success result both post null, so observers get a single
            // "no ranks" signal.
            if (rankResult is ComposeResult.Success && !rankResult.value.isNullOrEmpty()) {
                _ranks.postValue(rankResult.value)
            } else {
                _ranks.postValue(null)
            }
        }
    }

    fun getEnableMetrics() {
        viewModelScope.launch {
            // Reads the global settings again on every call and does not cache the flag.
            _metricsEnabled.postValue(getWapGlobalSettings().enableMetrics)
        }
    }

    fun observeProfileResult(): LiveData<Result2<SlotAvailability>> = result

    fun fetchData() {
        // Nothing is fetched against the development endpoint
        if (AppConfig.endpoint == Endpoint.DEVELOPMENT) return
        // Without this cancel, a second fetchData would leave two collections posting interleaved
        // results and loading flags.
        fetchJob?.cancel()
        // Loading is set to true on start, and both a failure and each emitted value set it back
        // to false. Because catch sits before map, it only sees exceptions from the upstream flow,
        // not from the map block.
        fetchJob = getVisitsCountState()
            .onStart { _isLoading.postValue(true) }
            .catch { fail ->
                _result.postValue(Result2.ComposeFailure(fail))
                _isLoading.postValue(false)
            }
            .map { slotAvailability ->
                _result.postValue(Result2.ComposeSuccess(slotAvailability))
                _isLoading.postValue(false)
            }
            .launchIn(viewModelScope)
        // Runs concurrently with the visits flow, so visibility and slot results can arrive in
        // either order.
        viewModelScope.launch {
            _isProfileVisible.postValue(
                when (getSelectedSubscriberClientProfile()) {
                    is ClientProfileState.ClientFound -> true
                    is ClientProfileState.ClientError -> false
                    // A found client shows the profile and an error hides it. For ClientNotFound
                    // or a null state, the site's showStaffImage setting decides, so a site with
                    // showStaffImage true shows the profile.
                    ClientProfileState.ClientNotFound, null -> {
                        getSiteSettings(GetSiteSettingsParam(getSelectedLocationSubscriberId().stringValue)).showStaffImage
                    }
                }
            )
        }
    }

    fun observeLoading(): LiveData<Boolean>  = isLoading
}
