/*
 * Backs a class header screen by turning a class, its booking status and an enrollment flag into
 * display text, visibility flags and chip and action states. Callers push those three inputs
 * through the setters, which post to private LiveData; mapped LiveData and MediatorLiveData
 * recompute from them. At construction, the selected location and global settings load
 * asynchronously into plain fields, and later mediator callbacks and calendar calls read those
 * fields. Calendar work runs in viewModelScope and reports back through callbacks.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import booking.BookingStatus
import com.weldaza.fma.core.domain.CalendarInfo
import com.weldaza.fma.core.domain.ClassEntity
import com.weldaza.fma.core.domain.WapLocationEntity
import com.weldaza.fma.core.domain.RoomSelection
import com.weldaza.fma.core.domain.ScheduleTime
import com.weldaza.fma.core.domain.UserSettings
import com.weldaza.fma.core.functional.ComposeResult
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.core.functional.SuspendComposeResult
import com.weldaza.fma.core.functional.composeResult
import com.weldaza.fma.core.functional.compose
import kotlinx.coroutines.flow.flow
import com.weldaza.fma.feature.book.BookingChipState
import com.weldaza.fma.feature.book.BookingSuccessActionState
import com.weldaza.fma.feature.book.domain.interactor.AddClassesToCalendar
import com.weldaza.fma.feature.book.domain.interactor.ClassBookingInteractor
import com.weldaza.fma.feature.book.domain.interactor.RemoveClassesFromCalendar
import bookrequest.CalendarClassList
import com.weldaza.fma.feature.familyaccounts.domain.interactor.HasRelatedUsers
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import com.weldaza.fma.feature.location.domain.interactor.GetWapGlobalSettings
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedUserIdentityName
import com.weldaza.gethotyoga.R
import dateformat.dateFormat
import dateformat.formatDate
import dateformat.formatDateTime
import dateformat.formatTime
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * sharedCalendarEnabled comes from outside and feeds both bookingSuccessActions and
 * shouldShowAddToCalendar, so one external switch controls both.
 */
class ClassHeaderViewModel(
    private val sharedCalendarEnabled: MediatorLiveData<Boolean>,
    private val getUserCalendars: ClassBookingInteractor,
    private val addClassesToCalendar: AddClassesToCalendar,
    private val hasRelatedUsers: HasRelatedUsers,
    private val getIdentityUserFirstName: GetSelectedUserIdentityName,
    getSelectedLocation: GetSelectedLocation,
    getWapGlobalSettings: GetWapGlobalSettings,
) : ViewModel() {

    /**
     * Both stay null until the init flows deliver a success, so any reader must cope with null.
     */
    private var location: WapLocationEntity? = null
    private var wapGlobalSettings: UserSettings? = null

    private val classEntity = MutableLiveData<ClassEntity>()
    val name: LiveData<String> = classEntity.map { it.name }
    val date: LiveData<String> = classEntity.map { it.dateTime.formatDate() }
    val time: LiveData<String> = classEntity.map { it.dateTime.formatTime() }
    /**
     * A non-positive duration gives an empty string; 45 gives "Duration: 45 mins".
     */
    val duration: LiveData<String> = classEntity.map {
        if (it.duration > 0) {
            "Duration: ${it.duration} mins"
        } else {
            ""
        }
    }

    private val enrollment = MutableLiveData<Boolean>()

    val room: LiveData<String> = classEntity.map { getRoomName(it.resource) }
    val livestreamIcon: Int = R.drawable.ic_livestream

    // calendar
    private val calendarEntity = MutableLiveData<BookingStatus>()

    // events
    private val bookingSuccessEvent = SingleLiveEvent<Boolean>()
    val bookingSuccess: LiveData<Boolean> = bookingSuccessEvent

    // display logic

    val shouldShowLivestream: LiveData<Boolean> = classEntity.map { it.isVirtual }

    /**
     * The safe call keeps a null status from throwing, so the duration stays shown until a status
     * reports booked.
     */
    val shouldShowDuration: LiveData<Boolean> = calendarEntity.map { it?.isBooked != true }

    /**
     * Each source updates only its own flag and then recomputes, so the result is right whichever
     * input arrives first; it is true only once both a booked status and a Room resource have been
     * seen.
     */
    val shouldShowRoom: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        var isBooked = false
        var hasRoom = false

        fun isShown(): Boolean = isBooked && hasRoom

        addSource(calendarEntity) {
            isBooked = it.isBooked
            value = isShown()
        }
        addSource(classEntity) {
            hasRoom = it.resource is RoomSelection.Room
            value = isShown()
        }
    }

    /**
     * A class that is not bookable clears the chip to null; a bookable one with currentCount 8 and
     * maxCount 20 gives Bookable(8, 20).
     */
    val bookingStatusChip: MediatorLiveData<BookingChipState> = MediatorLiveData<BookingChipState>().apply {
        var chip: BookingChipState? = null

        fun update() {
            value = chip
        }

        addSource(classEntity) {
            chip = if (it.isBookable) {
                BookingChipState.Bookable(it.currentCount, it.maxCount)
            } else {
                null
            }
            update()
        }
    }

    /**
     * A fresh state is emitted on every change of either source, combining the latest flags.
     */
    val bookingSuccessActions: MediatorLiveData<BookingSuccessActionState> =
        MediatorLiveData<BookingSuccessActionState>().apply {
            var showViewBookings = false
            var showAddToCalendar = false
            var showInviteFriends = false

            fun update() {
                value = BookingSuccessActionState(showViewBookings, showAddToCalendar, showInviteFriends)
            }

            addSource(classEntity) {
                showViewBookings = !it.signUpIsTemporary
                // The settings are read at the moment the class arrives, so this flag stays false
                // until the class is set again after the settings have loaded.
                showInviteFriends = it.shareInviteUrl != null && wapGlobalSettings?.isInviteFriendsEnabled == true
                update()
            }
            addSource(sharedCalendarEnabled) {
                showAddToCalendar = it
                update()
            }
        }

    /**
     * Whichever source emits last decides showSpots, because both overwrite it. A booked status
     * sets it false even for a bookable class, until the class is posted again.
     */
    val spotsStatusChip: MediatorLiveData<BookingChipState> = MediatorLiveData<BookingChipState>().apply {
        var showSpots = false
        var currentCount = 0
        var maxCount = 0

        fun update() {
            value = if (showSpots) {
                BookingChipState.Bookable(currentCount, maxCount)
            } else {
                null
            }
        }

        addSource(calendarEntity) {
            showSpots = !it.isBooked && wapGlobalSettings?.showRemainingSpots == true
            update()
        }
        addSource(classEntity) {
            showSpots = it.isBookable && wapGlobalSettings?.showRemainingSpots == true
            currentCount = it.currentCount
            maxCount = it.maxCount
            update()
        }
    }

    /**
     * Starts false and becomes true only after sharedCalendarEnabled emits true.
     */
    private val shouldShowAddToCalendar: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        var isAllDay = false
        var isEnrollment = false
        var isBooked = false
        var isWaiting = false
        var isCalendarEnabled = false

        // Hidden while the flag matching the booking kind is set, unless the class is all day
        fun isShown(): Boolean {
            // For example, an enrollment that is waiting and not all day gives false. An all-day
            // class skips this check and follows isCalendarEnabled alone.
            if (!isAllDay && (if (isEnrollment) isWaiting else isBooked)) {
                return false
            }
            return isCalendarEnabled
        }

        addSource(classEntity) {
            isAllDay = it.dateTime is ScheduleTime.AllDay
            value = isShown()
        }
        addSource(enrollment) {
            isEnrollment = it
            value = isShown()
        }
        addSource(calendarEntity) {
            isBooked = it.isBooked
            isWaiting = it.isWaiting
            value = isShown()
        }
        addSource(sharedCalendarEnabled) {
            isCalendarEnabled = it
            value = isShown()
        }
    }

    init {

        // Every successful emission replaces the stored location; non-success results leave the
        // previous value in place.
        getSelectedLocation()
            .composeResult()
            .onEach {
                if (it is ComposeResult.Success) {
                    location = it.value
                }
            }
            .launchIn(viewModelScope)

        // Wrapping the suspend call in a single-emission flow lets it share the composeResult and
        // onEach handling used for the location.
        flow { emit(getWapGlobalSettings()) }
            .composeResult()
            .onEach {
                if (it is ComposeResult.Success) {
                    wapGlobalSettings = it.value
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * postValue lets the setters be called from any thread, but the value lands later on the main
     * thread, so reading classEntity.value right after may still return the old class.
     */
    fun setClassEntity(entity: ClassEntity) {
        classEntity.postValue(entity)
    }

    fun setCalendarEntity(entity: BookingStatus) {
        calendarEntity.postValue(entity)
    }

    fun setEnrollment(isEnrollment: Boolean) {
        enrollment.postValue(isEnrollment)
    }

    fun notifyBookingSuccess() {
        bookingSuccessEvent.postValue(true)
    }

    /**
     * A first name is passed only when related users exist, and classEntity.value and location may
     * still be null. The outcome is wrapped in a ComposeResult and handed to the callback from the
     * coroutine.
     */
    fun addToCalendar(calendarId: Long, callback: (ComposeResult<Boolean>) -> Unit) {
        viewModelScope.launch {
            val userName = if (hasRelatedUsers()) {
                getIdentityUserFirstName()
            } else {
                null
            }
            val result = SuspendComposeResult.compose {
                addClassesToCalendar(calendarId, classEntity.value, location, userName)
            }
            callback(result)
        }
    }

    /** Takes the class's event out of the device calendar, titled as [addToCalendar] titled it. */
    fun removeFromCalendar(removeClassesFromCalendar: RemoveClassesFromCalendar) {
        // Returns without launching anything when no class has been set yet; the compose result is
        // not passed back to the caller.
        val entity = classEntity.value ?: return
        viewModelScope.launch {
            val userName = if (hasRelatedUsers()) getIdentityUserFirstName() else null
            SuspendComposeResult.compose { removeClassesFromCalendar(CalendarClassList(listOf(entity), userName)) }
        }
    }

    /**
     * The callback runs inside viewModelScope, so it is never called once the scope has been
     * cancelled.
     */
    fun getCalendars(callback: (List<CalendarInfo>) -> Unit) {
        viewModelScope.launch {
            callback(getUserCalendars())
        }
    }

    /**
     * All-day classes format only their date; scheduled classes format their start date and time
     * with the same pattern.
     */
    private fun ScheduleTime.formatDate(): String = when (this) {
        is ScheduleTime.AllDay -> formatDate(date, dateFormat())
        is ScheduleTime.ClassTimeScheduled -> formatDateTime(startTime, dateFormat())
    }

    /**
     * All-day classes have no start time to show, so they display "TBD".
     */
    private fun ScheduleTime.formatTime(): String = when (this) {
        is ScheduleTime.AllDay -> "TBD"
        is ScheduleTime.ClassTimeScheduled -> formatTime(startTime)
    }

    /**
     * Any resource other than a Room gives an empty name.
     */
    private fun getRoomName(resource: RoomSelection): String =
        if (resource is RoomSelection.Room) resource.name else ""

    companion object
}
