/*
 * Keeps the Book tab's state in LiveData for the fragment to observe. Each time the selected
 * studio's site and location pair changes, the tabs are fetched off the main thread and one of
 * them is selected again. Selecting an appointment tab then loads its appointment types and
 * cancels any earlier load. The filter count is only set from outside, through updateSelection.
 */
package com.weldaza.fma.feature.book

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.domain.Contract
import com.weldaza.fma.core.functional.AppDispatchers
import com.weldaza.fma.feature.book.appointment.domain.interactor.GetSessionTypes
import com.weldaza.fma.feature.book.domain.interactor.GetSubscriberTabs
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.model.SessionType
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Timber

/**
 * The Book tab's own state: the selected studio's tabs (reloaded when the studio changes) with the one shown, the
 * appointment types of an appointment tab, and how many filters the toolbar shows as applied.
 */
class BookViewModel(
    private val getSubscriberTabs: GetSubscriberTabs,
    private val getSessionTypes: GetSessionTypes,
    private val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId,
    getSelectedLocation: GetSelectedLocation,
    private val dispatchers: AppDispatchers,
) : ViewModel() {
    private val filters = MutableLiveData(0)
    val filtersApplied: LiveData<Int> = filters

    private val mutableTabs = MutableLiveData<List<Contract>>(emptyList())
    val tabs: LiveData<List<Contract>> = mutableTabs

    /**
     * Null until the first tab load finishes; loadTabs reads it to keep the same tab across studio
     * changes.
     */
    private val mutableSelectedTab = MutableLiveData<Contract?>(null)
    val selectedTab: LiveData<Contract?> = mutableSelectedTab

    private val mutableSessionTypes = MutableLiveData<List<SessionType>>(emptyList())
    val sessionTypes: LiveData<List<SessionType>> = mutableSessionTypes

    /**
     * The appointment-type load of the last selected tab; selectTab cancels it so a slower earlier
     * load cannot replace a newer tab's types.
     */
    private var sessionTypesJob: Job? = null

    init {
        // Emissions that keep the same site and location ids are dropped, so only a real studio
        // change fetches the tabs again.
        getSelectedLocation()
            .distinctUntilChangedBy { it.siteId to it.locationId }
            .onEach { loadTabs() }
            .launchIn(viewModelScope)
    }

    private suspend fun loadTabs() {
        // A failed fetch is logged and gives one class tab with no program ids, which the fragment
        // shows as the schedule of every program.
        val tabs = runCatching { withContext(dispatchers.dispatcher()) { getSubscriberTabs() } }
            .onFailure { Timber.e(it, "Book tabs") }
            .getOrDefault(listOf(Contract.ReservationTab(0, null, 0, emptyList())))
        mutableTabs.value = tabs
        // Keeps the shown tab by id: with tab 3 shown, new ids 1 and 3 keep tab 3, while new ids 1
        // and 2 select tab 1.
        selectTab(tabs.firstOrNull { it.id == mutableSelectedTab.value?.id } ?: tabs.first())
    }

    /** Shows [tab]; an appointment tab loads its appointment types. */
    fun selectTab(tab: Contract) {
        mutableSelectedTab.value = tab
        sessionTypesJob?.cancel()
        if (tab is Contract.AppointmentTab) {
            // Emptied at once so the previous tab's types are not listed while the new ones load.
            mutableSessionTypes.value = emptyList()
            sessionTypesJob = viewModelScope.launch {
                val types = runCatching {
                    withContext(dispatchers.dispatcher()) { getSessionTypes(getSelectedLocationSubscriberId(), tab.programIds) }
                }.onFailure { Timber.e(it, "Appointment types") }.getOrDefault(emptyList())
                // runCatching also catches the cancellation and turns it into the empty default;
                // this check stops a cancelled load from posting that default.
                if (isActive) mutableSessionTypes.value = types
            }
        }
    }

    /** [count] filters are now chosen; none counts when they were not applied. */
    fun updateSelection(count: Int, isFilterApplied: Boolean) {
        // For example, 2 chosen and applied shows 2; 2 chosen but not applied shows 0.
        filters.value = if (isFilterApplied) count else 0
    }

    fun onFiltersCleared() = updateSelection(0, false)
}
