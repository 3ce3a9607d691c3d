/*
 * Loads everything for the appointment type passed in saved state: the site's total staff count,
 * the staff who give the type, and then the bookable times of the chosen staff over a date range.
 * Each result is exposed as LiveData. Loading starts at construction. A change of staff filter
 * reloads only the times, using the staff already loaded. Each load ends in a Loaded or Error
 * state, and when there are times, the site's request-booking setting is read from the first
 * item's site.
 */
package com.weldaza.fma.feature.book.appointment.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.sitesettings.GetSiteSettingsParam
import app.staff.state.StaffState
import com.weldaza.fma.core.domain.StaffMember
import com.weldaza.fma.feature.book.appointment.domain.interactor.GetBookableTimes
import com.weldaza.fma.feature.location.domain.interactor.GetSiteSettings
import com.weldaza.fma.feature.staff.domain.interactor.GetAllStaff
import com.weldaza.fma.feature.staff.domain.interactor.GetStaffForAppointmentType
import com.weldaza.fma.model.ScheduleItem
import com.weldaza.fma.model.SessionType
import java.time.LocalDate
import kotlinx.coroutines.launch

/**
 * The bookable times of the appointment type in the `sessionType` argument: the staff giving it at the selected
 * studio, and per staff member and day over [daysAhead] days the bookable time, filtered by the chosen staff.
 */
class AppointmentBookableTimesViewModel(
    savedStateHandle: SavedStateHandle,
    private val getAllStaff: GetAllStaff,
    private val getStaffForAppointmentType: GetStaffForAppointmentType,
    private val getBookableTimes: GetBookableTimes,
    private val getSiteSettings: GetSiteSettings,
    private val daysAhead: Long = DAYS_AHEAD,
) : ViewModel() {

    /**
     * Loading until times arrive; Error carries the failure's message, which may be null.
     */
    sealed class State {
        object Loading : State()
        class Loaded(val items: List<ScheduleItem>) : State()
        class Error(val message: String?) : State()
    }

    /**
     * Null when the navigation argument is missing; load then goes straight to an error.
     */
    val sessionType: SessionType? = savedStateHandle.get<SessionType>("sessionType")

    private val mutableState = MutableLiveData<State>(State.Loading)
    val state: LiveData<State> = mutableState

    /** The staff giving the appointment type (the staff filter's choices). */
    private val mutableStaff = MutableLiveData<List<StaffMember>>(emptyList())
    val staff: LiveData<List<StaffMember>> = mutableStaff

    private val mutableStaffFilter = MutableLiveData<List<StaffMember>>(emptyList())
    val staffFilter: LiveData<List<StaffMember>> = mutableStaffFilter

    /** How many members of the site's staff there are in all (shown beside the filter). */
    private val mutableAllStaffCount = MutableLiveData(0)
    val allStaffCount: LiveData<Int> = mutableAllStaffCount

    /**
     * Whether the site books by request; stays false until a load returns at least one item.
     */
    private val mutableRequestMode = MutableLiveData(false)
    val isRequestBookingMode: LiveData<Boolean> = mutableRequestMode

    init {
        load()
    }

    fun load() {
        // Without an appointment type the state becomes Error with the key sessionTypeNotFound and
        // nothing is fetched.
        val type = sessionType ?: return mutableState.postValue(State.Error("sessionTypeNotFound"))
        mutableState.postValue(State.Loading)
        viewModelScope.launch {
            try {
                (getAllStaff(Unit) as? StaffState.Loaded)?.let { mutableAllStaffCount.postValue(it.staffList.size) }
                // An error here ends the load without times; the available staff list is stored
                // only on success.
                when (val available = getStaffForAppointmentType(type.id.toInt())) {
                    is StaffState.Error -> mutableState.postValue(State.Error(available.message))
                    is StaffState.Loaded -> {
                        mutableStaff.postValue(available.staffList)
                        loadTimes(type, available.staffList)
                    }
                }
            } catch (e: Exception) {
                mutableState.postValue(State.Error(e.message))
            }
        }
    }

    private suspend fun loadTimes(type: SessionType, available: List<StaffMember>) {
        // An empty filter means all available staff; otherwise only available members whose ids
        // were chosen count. For example, with A, B and C available and B chosen, only B's times
        // are asked for. A chosen member outside the available list adds nothing.
        val chosen = mutableStaffFilter.value.orEmpty().map { it.id }.toSet()
        val staff = if (chosen.isEmpty()) available else available.filter { it.id in chosen }
        val today = LocalDate.now()
        // The range runs from today to daysAhead days later, 7 by default.
        val items = getBookableTimes(GetBookableTimes.Param(type, staff, today, today.plusDays(daysAhead)))
        mutableState.postValue(State.Loaded(items))
        items.firstOrNull()?.location?.siteId?.let { siteId ->
            mutableRequestMode.postValue(getSiteSettings(GetSiteSettingsParam(siteId.toString())).isRequestBookingMode)
        }
    }

    /** Shows only the times of [staff] (all when empty). */
    fun setStaffFilter(staff: List<StaffMember>) {
        // Set synchronously before the launch so loadTimes reads the new filter.
        mutableStaffFilter.value = staff
        val type = sessionType ?: return
        viewModelScope.launch {
            try {
                // Reuses the staff from the last load rather than fetching them again.
                loadTimes(type, mutableStaff.value.orEmpty())
            } catch (e: Exception) {
                mutableState.postValue(State.Error(e.message))
            }
        }
    }

    companion object {
        /**
         * The default length, in days, of the times' date range.
         */
        const val DAYS_AHEAD = 7L
    }
}
