/*
 * Loads the Buy tab's categories through GetCategoriesWithContracts and pairs each one with the
 * autopay label from the gym settings. It exposes the list, a loading flag and errors as LiveData.
 * Every load goes through refresh, which runs only for an authenticated member and cancels any
 * load still in flight, so the latest request is the one whose result lands.
 */
package com.weldaza.fma.feature.buy

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.categories.GetCategoriesWithContractsParam
import com.weldaza.fma.core.data.remote.model.AutopaysLabel
import com.weldaza.fma.core.domain.GymSetting
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.feature.buy.domain.interactor.GetCategoriesWithContracts
import com.weldaza.fma.feature.profile.domain.LoginStatus
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** The Buy tab's service categories of the selected studio, each with the gym's autopay label, and their loading state. */
class BuyViewModel(
    private val getCategoriesWithContracts: GetCategoriesWithContracts,
    private val getGymSettings: GetGymSettings,
    private val getUserLoginStatus: GetUserLoginStatus,
) : ViewModel() {
    /**
     * Replaced whole on each successful load; a failed load leaves the previous list in place.
     */
    private val mutableServices = MutableLiveData<List<Pair<GymSetting, AutopaysLabel>>>()
    private val loading = MutableLiveData(false)
    /**
     * Each failed load posts its exception here while the list keeps its last value.
     */
    private val mutableError = SingleLiveEvent<Throwable>()
    /**
     * The load in flight, cancelled by the next refresh.
     */
    private var job: Job? = null

    fun services(): LiveData<List<Pair<GymSetting, AutopaysLabel>>> = mutableServices

    fun isLoading(): LiveData<Boolean> = loading

    fun error(): LiveData<Throwable> = mutableError

    fun isLoggedIn(): Boolean = getUserLoginStatus() == LoginStatus.AUTHENTICATED

    /**
     * Passes false, so the repository may answer from its cache.
     */
    fun loadCategories() = refresh(false)

    /** Loads the categories again, from the server when [forceRefresh]; signed out there is nothing to load. */
    fun refresh(forceRefresh: Boolean) {
        // When signed out, the flag is cleared in case an earlier load left it set, and no request
        // is made.
        if (!isLoggedIn()) {
            loading.value = false
            return
        }
        // Cancelling first keeps a slower earlier load from overwriting the newer result.
        job?.cancel()
        job = viewModelScope.launch {
            loading.value = true
            try {
                // Settings are read once per load, so every category in the list carries the same
                // label.
                val label = getGymSettings.asSuspending().autopaysLabel
                mutableServices.value = getCategoriesWithContracts(GetCategoriesWithContractsParam(forceRefresh)).map { it to label }
            } catch (e: CancellationException) {
                // Rethrowing cancellation keeps a load cancelled by a newer refresh from being
                // posted as an error.
                throw e
            } catch (e: Exception) {
                mutableError.value = e
            } finally {
                // Runs on success, error and cancellation alike, so the flag never stays set after
                // a load ends.
                loading.value = false
            }
        }
    }
}
