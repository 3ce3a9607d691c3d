/*
 * Runs an appointment detail screen for one of two sources: a schedule item passed in saved state,
 * which can be booked, or an existing visit fetched by site and visit id, which can be cancelled.
 * Setup in init fills several LiveData fields that the screen observes: settings flags,
 * appointment data, start time, duration and a list of start times combined from two sources. A
 * SingleLiveEvent carries each booking state change, and isLoading is derived from it. User
 * actions go through primaryAction, which checks login status and then books or marks a
 * cancellable visit Ready; cancelBooking runs the cancel request. Both flows log analytics at
 * start and finish, reading the shared start time, notes and appointment data.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import app.analytics.AnalyticsConstants.ActionNames
import app.analytics.AnalyticsConstants.EventLabels
import app.analytics.AnalyticsConstants.ScreenViews
import analytics.trackBookingEvent
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.domain.BookResult
import com.weldaza.fma.core.domain.BookingState2
import com.weldaza.fma.core.flags.DevelopmentFlags
import com.weldaza.fma.core.functional.Result2.ComposeFailure
import com.weldaza.fma.core.functional.Result2.ComposeSuccess
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.core.functional.SuspendComposeResult
import com.weldaza.fma.core.functional.execute
import app.sitesettings.GetSiteSettingsParam
import com.weldaza.fma.feature.book.domain.interactor.CancelAppointment
import com.weldaza.fma.feature.book.domain.interactor.GetActiveSessionTimes
import com.weldaza.fma.feature.book.domain.interactor.GetAppointment
import com.weldaza.fma.feature.book.presentation.AppointmentData
import com.weldaza.fma.feature.book.presentation.AppointmentData.Schedule
import com.weldaza.fma.feature.book.presentation.AppointmentData.Visit
import com.weldaza.fma.feature.book.presentation.scheduleItemLabel
import com.weldaza.fma.feature.familyaccounts.domain.interactor.BookAppointment
import com.weldaza.fma.feature.familyaccounts.domain.interactor.FamilyAccountMembers
import com.weldaza.fma.feature.location.domain.interactor.GetSiteSettings
import com.weldaza.fma.feature.navigation.domain.interactor.GetSubscriberClientHasRequiredInfo
import com.weldaza.fma.feature.profile.domain.LoginStatus
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import com.weldaza.fma.model.Appointment
import com.weldaza.fma.model.ScheduleItem
import com.weldaza.fma.util.Analytics
import com.mindbodyonline.domain.VisitCancelStatus
import com.mindbodyonline.lumber.breadcrumb.NewRelicLog.BreadcrumbType
import formatting.DateFormats
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import java.util.Date
import kotlinx.coroutines.launch
import app.booking.mapping.getVisitCancelStatus
import app.booking.mapping.toScheduleItem
import app.booking.mapping.toVisit
import net.time4j.PlainTime
import app.booking.params.BookAppointmentParam
import requests.CancelAppointmentRequest
import requests.GetAppointmentRequest
import sessiontimes.SessionTimesRequest
import timeconversion.toDate
import timeconversion.toPlainTime
import tracking.AppSession
import tracking.ScreenIdWrapper
import app.booking2.BookingState
import app.booking2.BookingState.Aborted
import app.booking2.BookingState.Booked
import app.booking2.BookingState.Closed
import app.booking2.BookingState.Dismissed
import app.booking2.BookingState.Done
import app.booking2.BookingState.Empty
import app.booking2.BookingState.ErrorState
import app.booking2.BookingState.Failed
import app.booking2.BookingState.Hidden
import app.booking2.BookingState.Pending
import app.booking2.BookingState.ProfileRequired
import app.booking2.BookingState.Ready
import app.booking2.BookingState.Rescheduled
import app.booking2.BookingState.Unavailable

/**
 * The constructor takes one interactor for each remote or settings call; every coroutine runs in
 * viewModelScope, so pending work stops when the ViewModel is cleared.
 */
class AppointmentDetailViewModel(
    savedStateHandle: SavedStateHandle,
    private val getActiveSessionTimes: GetActiveSessionTimes,
    private val bookAppointment: BookAppointment,
    private val cancelAppointment: CancelAppointment,
    private val getGymSettings: GetGymSettings,
    private val getSiteSettings: GetSiteSettings,
    private val getAppointment: GetAppointment,
    private val getUserLoginStatus: GetUserLoginStatus,
    private val getSubscriberClientHasRequiredInfo: GetSubscriberClientHasRequiredInfo,
    private val getSelectedRelatedUserIdentityInfo: FamilyAccountMembers
) : ViewModel() {

    /**
     * Missing keys fall back to 0L, and init treats a zero visit id or site id as "visitNotFound"
     * when no schedule item was passed.
     */
    private val appointmentVisitId = savedStateHandle.get<Long>("appointmentVisitId") ?: 0L
    private val siteId = savedStateHandle.get<Long>("siteId") ?: 0L
    /**
     * When present, this item takes priority over the visit id and site id, and it selects the
     * bookable Schedule path in init.
     */
    private val scheduleItem = savedStateHandle.get<ScheduleItem>("scheduleItem")
    /**
     * Used only to build the analytics locationID through ScreenIdWrapper.
     */
    private val region = savedStateHandle.get<String>("region") ?: ""

    /**
     * Every screen state change is posted here; uiState exposes it read-only, and isLoading maps
     * it.
     */
    private val mutableUiState = SingleLiveEvent<BookingState>()
    val uiState: LiveData<BookingState> = mutableUiState

    private val mutableAppointmentData = MutableLiveData<AppointmentData>()
    val appointmentData: LiveData<AppointmentData> = mutableAppointmentData

    /**
     * Set from the site's request booking mode; logBookingEvent compares it with == true to choose
     * request labels or book labels, so null or false both mean book.
     */
    private val mutableIsProcessing = MutableLiveData<Boolean?>(false)
    val isProcessing: LiveData<Boolean?> = mutableIsProcessing

    /**
     * Both flags stay false until the first gym settings emission arrives.
     */
    private val mutableIsBookable = MutableLiveData<Boolean>(false)
    val bookable: LiveData<Boolean> = mutableIsBookable

    private val mutableIsCancellable = MutableLiveData<Boolean>(false)
    val cancellable: LiveData<Boolean> = mutableIsCancellable

    /**
     * The chosen start of the booking, first set to the item's own start; selectStartTime replaces
     * it, and bookAppointment reads its current value.
     */
    private val mutableStartDateTime = MutableLiveData<LocalDateTime>()
    val startDateTime: LiveData<LocalDateTime> = mutableStartDateTime

    /**
     * Bookable times of day without a date; the mediator below gives them the appointment's day.
     */
    private val mutableAvailableStartTimes = MutableLiveData<List<PlainTime>>()
    /**
     * Places each bookable time of day on the appointment's own day, e.g. an item starting at
     * 09:00 with times 10:30 and 11:00 gives two entries on that day at 10:30 and 11:00.
     */
    val availableStartTimes = MediatorLiveData<List<LocalDateTime>>().apply {
        // Captured by the closure so the two sources can arrive in either order; the list is
        // rebuilt once both are known.
        var scheduleItemStartTime: LocalDateTime? = null
        var possibleStartTimes: List<PlainTime>? = null

        // Applies the bookable times of day to the day of the selected appointment
        fun refreshStartTimes() {
            // Emits an empty list while either the appointment start or the times are still
            // unknown.
            value = scheduleItemStartTime?.let { date ->
                possibleStartTimes?.let { times ->
                    date.buildStartTimes(times)
                } ?: emptyList()
            } ?: emptyList()
        }

        addSource(appointmentData) {
            scheduleItemStartTime = it.scheduleItem.localStartDateTime
            refreshStartTimes()
        }
        // An empty times list aborts the screen with "bookableTimesNotFound" and leaves the last
        // known times and the emitted list unchanged.
        addSource(mutableAvailableStartTimes) {
            if (it.isEmpty()) {
                mutableUiState.postValue(Aborted(Exception("bookableTimesNotFound")))
            } else {
                possibleStartTimes = it
                refreshStartTimes()
            }
        }
    }

    /**
     * Length in minutes; 0 means no staff-specific length, and resolveDurationMinutes then falls
     * back to the session type default.
     */
    private val mutableDuration = MutableLiveData<Int?>(0)
    val duration: LiveData<Int?> = mutableDuration

    /**
     * Lists every booking state without an else branch, so a new state forces a choice here;
     * Hidden, Pending, Ready, Empty and Unavailable count as loading, the rest do not.
     */
    val isLoading = Transformations.map(uiState) {
        when (it) {
            is Aborted,
            Closed,
            Dismissed,
            Done,
            is ErrorState,
            is Booked,
            is Rescheduled,
            is Failed,
            is ProfileRequired -> false

            Empty,
            Hidden,
            Pending,
            Ready,
            Unavailable -> true
        }
    }

    /**
     * Compose state sent with the booking and used for the hasNotes analytics flag.
     */
    val notes = mutableStateOf("")

    /**
     * Items without a bookable end keep their own end time; otherwise the end is the start plus
     * the resolved length, e.g. a 10:00 start with 45 minutes gives 10:45, and it is null when no
     * length can be resolved.
     */
    private fun calculateEndTime(
        item: ScheduleItem,
        start: LocalDateTime?
    ) = if (item.localBookableEndDateTime == null) {
        item.localEndDateTime
    } else {
        (start ?: item.localStartDateTime)?.let { time ->
            resolveDurationMinutes(item)?.let { time.plusMinutes(it.toLong()) }
        }
    }

    /**
     * Returns a positive stored duration as is; for 0 it uses the session type default, e.g. 0
     * with a default of 60 gives 60; a null stored value gives null.
     */
    private fun resolveDurationMinutes(item: ScheduleItem) =
        mutableDuration.value?.let { it.takeIf { t -> t > 0 } ?: item.sessionType?.defaultTimeLength }

    /**
     * withHour and withMinute keep the receiver's date, seconds and nanoseconds, so only the hour
     * and minute change.
     */
    private fun LocalDateTime.buildStartTimes(times: List<PlainTime>) =
        times.map {
            this.withHour(it.hour).withMinute(it.minute)
        }

    /**
     * Init starts settings loading, then fills state either from the passed schedule item or by
     * fetching the visit.
     */
    init {
        // Hidden is posted before any data arrives, so isLoading starts true.
        mutableUiState.postValue(Hidden)
        viewModelScope.launch {
            // The flow is collected for the scope's lifetime, so every later settings emission
            // updates both flags again.
            getGymSettings().collect {
                mutableIsBookable.postValue(it.onlineSchedulingAllowed)
                mutableIsCancellable.postValue(it.cancellationAllowed)
            }
        }

        viewModelScope.launch {
            // The site id comes from the item's location when an item was passed, otherwise from
            // saved state.
            val siteSettings = getSiteSettings(GetSiteSettingsParam((scheduleItem?.location?.siteId ?: siteId).toString()))
            mutableIsProcessing.postValue(siteSettings.isRequestBookingMode)
        }

        scheduleItem?.let { item ->
            viewModelScope.launch {
                mutableAvailableStartTimes.postValue(
                    if (DevelopmentFlags.REMOVE_SOAP_GET_ACTIVE_TIMES.isEnabled()) {
                        item.bookableTimes?.map { time -> time.dateTime.toPlainTime() } ?: emptyList()
                    } else {
                        // A missing start or bookable end falls back to the current Date, and a
                        // missing session type id falls back to 0L.
                        getActiveSessionTimes(
                            SessionTimesRequest(
                                item.location?.siteId.toString(),
                                item.localStartDateTime?.toDate() ?: Date(),
                                item.localBookableEndDateTime?.toDate() ?: Date(),
                                item.sessionType?.id ?: 0L
                            )
                        ).map { time -> time.dateTime.toPlainTime() }
                    }
                )
            }
            // A missing staffDuration becomes 0, so resolveDurationMinutes later uses the session
            // default length.
            mutableDuration.postValue(item.staffDuration ?: 0)
            val data = AppointmentData.Schedule(item)
            mutableStartDateTime.postValue(data.scheduleItem.localStartDateTime)
            mutableAppointmentData.postValue(data)
            // Closed marks the data as ready for display and ends the loading state.
            mutableUiState.postValue(Closed)

            logScreenView(data)

        } ?: (appointmentVisitId to siteId).let { (visitId, siteId) ->
            if (siteId == 0L || visitId == 0L) {
                mutableUiState.postValue(Aborted(Exception("visitNotFound")))
            } else {
                loadAppointmentByVisit(siteId, visitId)
            }
        }
    }

    /**
     * Fetches one visit and converts it into Visit data, carrying its cancel status, which
     * updateReadyState and logCancelEvent read later.
     */
    private fun loadAppointmentByVisit(siteId: Long, visitId: Long) {
        mutableUiState.postValue(Hidden)

        viewModelScope.launch {
            val request = GetAppointmentRequest(siteId.toString(), visitId)
            getAppointment(request).let { state ->
                when (state) {
                    is BookingState2.AppointmentSelected -> {
                        val appointment = state.appointment
                        val data = Visit(
                            appointment.toScheduleItem(null), appointment.toVisit(null), appointment.getVisitCancelStatus()
                        )
                        // Duration is the whole minutes between the visit's start and end, e.g.
                        // 09:00 to 09:50 gives 50.
                        val duration = ChronoUnit.MINUTES.between(
                            data.scheduleItem.localStartDateTime,
                            data.scheduleItem.localEndDateTime
                        ).toInt()
                        mutableStartDateTime.postValue(data.scheduleItem.localStartDateTime)
                        mutableDuration.postValue(duration)
                        mutableAppointmentData.postValue(data)
                        mutableUiState.postValue(Closed)

                        logScreenView(data)
                    }
                    is BookingState2.ErrorState -> {
                        // The backend message goes into the abort exception; the Idle result gives
                        // a fixed "visitNotFound".
                        mutableUiState.postValue(Aborted(Exception(state.message)))
                    }
                    is BookingState2.Idle -> {
                        mutableUiState.postValue(Aborted(Exception("visitNotFound")))
                    }
                }
            }
        }
    }

    /**
     * Any login status other than the two handled ones leaves the state at Hidden.
     */
    fun primaryAction() {
        viewModelScope.launch {
            mutableUiState.postValue(Hidden)
            when (getUserLoginStatus()) {
                LoginStatus.AUTHENTICATED -> handlePrimaryAction()
                LoginStatus.UNAUTHENTICATED -> mutableUiState.postValue(Done)
                else -> Unit
            }
        }
    }

    /**
     * With no appointment data loaded yet, nothing happens and the state stays Hidden.
     */
    private suspend fun handlePrimaryAction() {
        when (mutableAppointmentData.value) {
            null -> Unit
            is Schedule -> primaryBookableAction()
            is Visit -> updateReadyState()
        }
    }

    /**
     * Checks are ordered: missing profile info posts ProfileRequired, ineligibility posts Empty,
     * and only a client passing both checks reaches bookAppointment; a failed check posts
     * ErrorState.
     */
    private suspend fun primaryBookableAction() {
        SuspendComposeResult.execute { getSubscriberClientHasRequiredInfo() }.let { state ->
            when (state) {
                is ComposeFailure -> {
                    mutableUiState.postValue(ErrorState(state.exception))
                }
                is ComposeSuccess -> state.value.run {
                    if (!hasRequiredInfo) {
                        mutableUiState.postValue(ProfileRequired(canCreateProfile))
                    } else if (!isEligible) {
                        mutableUiState.postValue(Empty)
                    } else {
                        bookAppointment()
                    }
                }
            }
        }
    }

    /**
     * Only CANCELLABLE and CANCELLABLE_LATE visits become Ready; any other status, or data that is
     * not a Visit, leaves the state at Hidden.
     */
    private fun updateReadyState() {
        val isCancellable = when ((mutableAppointmentData.value as? Visit)?.cancelStatus) {
            VisitCancelStatus.CANCELLABLE, VisitCancelStatus.CANCELLABLE_LATE -> true
            else -> false
        }
        if (isCancellable) {
            mutableUiState.postValue(Ready)
        }
    }

    /**
     * Changes only the start time; the list of available start times is not recomputed.
     */
    fun selectStartTime(time: LocalDateTime) {
        mutableStartDateTime.postValue(time)
    }

    /**
     * The start event is logged before the inputs are checked; a missing start, item or end time
     * returns early with the state still Hidden and no result event.
     */
    private fun bookAppointment() {
        viewModelScope.launch {
            logBookingEvent(AppSession.start())
            mutableUiState.postValue(Hidden)
            val startDateTime = startDateTime.value ?: return@launch
            val scheduleItem = mutableAppointmentData.value?.scheduleItem ?: return@launch
            val endDateTime = calculateEndTime(scheduleItem, startDateTime) ?: return@launch

            val param = BookAppointmentParam(
                scheduleItem.sessionType?.id.toString(),
                scheduleItem.staff?.id.toString(),
                scheduleItem.location?.id.toString(),
                startDateTime.toDate(),
                endDateTime.toDate(),
                notes.value
            )
            // The booking call's result decides both the next UI state and the analytics label.
            val state = bookAppointment(param)
            val analyticsParams = HashMap<String, String>().apply {
                put("staffID", scheduleItem.staff?.id.toString())
                put("sessionTypeID", scheduleItem.sessionType?.id.toString())
                put("startDateTime", startDateTime.toString())
            }
            // Maps each booking result to a screen state and the label used for analytics;
            // Rescheduled is reported as "Payment Required".
            val analyticsState = when (state) {
                is BookResult.Booked -> {
                    mutableUiState.postValue(BookingState.Booked(state.appointment))
                    "Booked"
                }

                is BookResult.Failed -> {
                    analyticsParams["ErrorMessage"] = state.message
                    mutableUiState.postValue(BookingState.Failed(Exception(state.message)))
                    "Failed"
                }
                is BookResult.InvalidTime -> {
                    mutableUiState.postValue(Unavailable)
                    "Invalid Time"
                }
                is BookResult.Rescheduled -> {
                    // Builds an appointment from the item plus the currently selected start time
                    // and the notes, since this result carries no appointment of its own.
                    mutableUiState.postValue(
                        BookingState.Rescheduled(
                            (Appointment.Builder()).apply {
                                sessionType = scheduleItem.sessionType
                                staff = scheduleItem.staff
                                startDateTimeString = DateFormats.startDateTime
                                    .format(this@AppointmentDetailViewModel.startDateTime.value?.toDate())
                                notes = this@AppointmentDetailViewModel.notes.value
                                location = scheduleItem.location
                            }.build()
                        )
                    )
                    "Payment Required"
                }
            }

            // Failures log the server message for Failed results and the analytics label for every
            // other non-booked result.
            if (analyticsState != "Booked") {
                if (state is BookResult.Failed) {
                    logBookingEvent(AppSession.failure(), state.message)
                } else {
                    logBookingEvent(AppSession.failure(), analyticsState)
                }

            } else {
                logBookingEvent(AppSession.success())

            }
            analyticsParams["API response Status"] = analyticsState

            // The parameter map always carries staff, session type, start and response status,
            // plus ErrorMessage for Failed results.
            Analytics
                .getInstance()
                .logEvent("AddOrUpdateAppointments", analyticsParams)
        }
    }

    /**
     * Only a loaded Visit can be cancelled; schedule data makes this return before anything is
     * logged.
     */
    fun cancelBooking() {
        viewModelScope.launch {
            val data = mutableAppointmentData.value as? Visit ?: return@launch
            val appointment = data.appointment
            logCancelEvent(AppSession.start())


            mutableUiState.postValue(Hidden)
            val state = cancelAppointment(
                CancelAppointmentRequest(
                    appointment.appointmentID.toInt(),
                    appointment.location?.siteId.toString()
                )
            )
            val analyticsParams = HashMap<String, String>().apply {
                put("appointmentID", appointment.appointmentID.toString())
                // Marks whether this is a late cancel, matching the action name chosen in
                // logCancelEvent.
                put(
                    "isLateCancel",
                    (data.cancelStatus == VisitCancelStatus.CANCELLABLE_LATE).toString()
                )
            }
            when (state) {
                is ComposeFailure -> {

                    logCancelEvent(AppSession.failure(), state.exception.message)
                    analyticsParams["API response Status"] = "Error"
                    // A failed cancel posts Pending, while a successful one posts Dismissed.
                    mutableUiState.postValue(Pending)
                }

                is ComposeSuccess -> {
                    logCancelEvent(AppSession.success())
                    analyticsParams["API response Status"] = "Success"
                    mutableUiState.postValue(Dismissed)
                }
            }
            Analytics
                .getInstance()
                .logEvent("AddOrUpdateAppointmentsCancel", analyticsParams)
        }
    }


    /**
     * Request labels are used when site request booking mode is on; daysAheadBooking is whole
     * calendar days from today to the start date, e.g. a start tomorrow gives 1 and a past start
     * gives a negative number.
     */
    private fun logBookingEvent(
        status: String,
        errorMessage: String? = null

    ) {
        trackBookingEvent(
            featureName = if (isProcessing.value == true) EventLabels.requestAppointment else EventLabels.bookAppointment,
            breadType = BreadcrumbType.FEATURE,
            locationID = ScreenIdWrapper.wrap(region),
            viewName = ScreenViews.appointmentDetails,
            actionName = (if (isProcessing.value == true) ActionNames.request else ActionNames.book),
            eventStatus = status,
            errorMsg = errorMessage,
            eventType = 1,
            nameOfClass = appointmentData.value?.scheduleItem?.scheduleItemLabel(),
            isFamilyAccount = getSelectedRelatedUserIdentityInfo() != null,
            hasNotes = notes.value.isNotEmpty(),
            daysAheadBooking = appointmentData.value?.scheduleItem?.localStartDateTime?.let {
                ChronoUnit.DAYS.between(LocalDate.now(), it.toLocalDate()).toInt()
            }
        )
    }


    /**
     * Logs only while the data is a Visit; the action name becomes lateCancel for CANCELLABLE_LATE
     * visits.
     */
    private fun logCancelEvent(
        status: String,
        errorMessage: String? = null
    ) {
        (appointmentData.value as? Visit)?.run {
            trackBookingEvent(
                featureName = EventLabels.cancelAppointment,
                breadType = BreadcrumbType.FEATURE,
                locationID = ScreenIdWrapper.wrap(region),
                viewName = ScreenViews.appointmentDetails,
                actionName = if (cancelStatus == VisitCancelStatus.CANCELLABLE_LATE) ActionNames.lateCancel else ActionNames.cancel,
                eventStatus = status,
                errorMsg = errorMessage,
                eventType = 2,
                nameOfClass = appointmentData.value?.scheduleItem?.scheduleItemLabel(),
                isFamilyAccount = getSelectedRelatedUserIdentityInfo() != null,
                hasNotes = notes.value.isNotEmpty(),
                daysAheadBooking = appointmentData.value?.scheduleItem?.localStartDateTime?.let {
                    ChronoUnit.DAYS.between(LocalDate.now(), it.toLocalDate()).toInt()
                }
            )
        }

    }

    /**
     * eventType is 1 for schedule data, 2 for a visit and null without data; isFamilyAccount is
     * false whenever no data is passed.
     */
    private fun logScreenView(appointmentData: AppointmentData?) {
        trackBookingEvent(
            featureName = ScreenViews.appointmentDetails.name,
            breadType = BreadcrumbType.SCREEN_VIEW,
            locationID = ScreenIdWrapper.wrap(region),
            viewName = ScreenViews.appointmentDetails,
            eventType = when (appointmentData) {
                is AppointmentData.Schedule -> 1
                is AppointmentData.Visit -> 2
                else -> null
            },
            nameOfClass = appointmentData?.scheduleItem?.scheduleItemLabel(),
            isFamilyAccount = appointmentData != null && getSelectedRelatedUserIdentityInfo() != null,
            hasNotes = notes.value.isNotEmpty(),
            daysAheadBooking = appointmentData?.scheduleItem?.localStartDateTime?.let {
                ChronoUnit.DAYS.between(LocalDate.now(), it.toLocalDate()).toInt()
            }
        )
    }

    companion object
}
