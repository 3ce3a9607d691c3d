/*
 * Drives the next-visit module from the NextVisitState that callers push through setVisitState,
 * turning it into display flags, texts and a single primary button. Three MediatorLiveData values
 * (checked-in, check-in window, primary button text) each keep their inputs in AtomicReference
 * holders that are shared by the small closure classes at the end of the file. Any source update
 * stores its own piece and recomputes the whole result through the companion functions. The
 * check-in window length and the GPS sign-in setting are loaded once in init and feed the window
 * mediator, which in turn feeds the button text. User actions launch coroutines or flows, log
 * analytics and report results through one-shot SingleLiveEvent streams, and the invite link is
 * built from whatever state is current at call time.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import app.analytics.AnalyticsConstants
import app.analytics.trackClassBookingEvent as trackClassBookingStatus
import app.analytics.trackFeatureAction
import android.annotation.SuppressLint
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.domain.BookingState
import com.weldaza.fma.core.domain.ScheduleTime
import com.weldaza.fma.core.flags.DevelopmentFlags
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.core.functional.ComposeResult
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.core.functional.SuspendComposeResult
import com.weldaza.fma.core.functional.invoke
import com.weldaza.fma.core.functional.composeResult
import com.weldaza.fma.core.functional.isTrue
import com.weldaza.fma.feature.book.domain.interactor.BookInteractor
import com.weldaza.fma.feature.book.domain.interactor.SignInClient
import com.weldaza.fma.feature.book.domain.interactor.error.CheckLocationException
import com.weldaza.fma.feature.book.domain.interactor.error.LocationPermissionsNotEnabledException
import com.weldaza.fma.feature.book.domain.interactor.error.OutsideCheckInRadiusException
import com.weldaza.fma.feature.book.domain.interactor.error.PreciseLocationPermissionsNotEnabledException
import com.weldaza.fma.feature.book.presentation.ClassShareView
import com.weldaza.fma.feature.home.presentation.BookingStatus
import com.weldaza.fma.feature.home.presentation.NextVisitState
import com.weldaza.fma.feature.home.presentation.PaymentState
import com.weldaza.fma.feature.home.presentation.VisitCancellationState
import com.weldaza.fma.feature.home.presentation.VisitType
import com.weldaza.fma.feature.location.domain.interactor.GetSiteSettings
import com.weldaza.fma.feature.book.domain.interactor.CancelAppointment as CancelAppointmentFlow
import com.weldaza.fma.feature.profile.domain.interactor.CancelClass
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import com.weldaza.fma.feature.video.domain.interactor.BuildUriWithNonce
import com.weldaza.fma.util.Analytics
import com.weldaza.gethotyoga.R
import com.mindbodyonline.lumber.breadcrumb.NewRelicLog
import dateformat.formatTime
import app.time.format.DateFormats.formatter as fullDateFormatter
import app.time.format.DateFormats.dateFormat as isoDateFormatter
import headertext.HeaderTextParams as BuildInviteLinkInput
import java.util.concurrent.atomic.AtomicReference
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import app.links.AppUris
import requests.CancelAppointmentRequest
import cancellation.SessionDetail as CancelClassRequest
import tracking.Actions
import tracking.Session
import visit.analyticsDayOfWeek
import visit.daysFromToday

/**
 * The next-visit module: details, check-in, livestream, cancel and leaving the waitlist of the member's next visit.
 * Each step is tracked through the app's analytics (events and breadcrumbs). The invite-a-friend link (a class link,
 * shortened with [BookInteractor] when link shortening is on) and its share view are built for the next class.
 */
class NextVisitViewModel(
    getSiteSettings: GetSiteSettings,
    getGymSettings: GetGymSettings,
    internal val signInClient: SignInClient,
    private val cancelClass: CancelClass,
    private val cancelAppointment: CancelAppointmentFlow,
    private val buildUriWithNonce: BuildUriWithNonce,
    private val deepLinkRepository: AppUris,
    private val getShortenedLink: BookInteractor,
    private val isInviteAFriendEnabled: Boolean
) : ViewModel() {
    /**
     * Written only through setVisitState via postValue, so every derived value below reflects the
     * last state delivered on the main thread, not the last one requested.
     */
    private val visitStateInput = MutableLiveData<NextVisitState>()
    val visitState: LiveData<NextVisitState> = visitStateInput

    val showStaffImage = visitState.map { it.isShowStaffImage }
    val showWaitlistLabel = visitState.map { it.isShowWaitlistLabel }
    val waitlistPosition = visitState.map { it.waitlistPosition }
    /**
     * Both on-time and late cancellable states count as cancellable; only NOT_CANCELLABLE hides
     * the action.
     */
    val isCancellable = visitState.map { it.visitCancellationState != VisitCancellationState.NOT_CANCELLABLE }
    /**
     * For a Booked visit exactly one of this and isNextVisitBooked is true: class visits with the
     * invite feature on get the invite button and everything else gets the chip. Visits that are
     * not Booked get neither.
     */
    val showInviteAFriend = visitState.map { isInviteAFriendEnabled && it.bookingStatus is BookingStatus.Booked && it.visitType == VisitType.CLASS }
    /** Booked without the invite button in its place: the module shows the Booked chip. */
    val isNextVisitBooked = visitState.map { it.bookingStatus is BookingStatus.Booked && !(isInviteAFriendEnabled && it.visitType == VisitType.CLASS) }
    val startDateText = visitState.map { it.getDateTextOrToday() }
    val startTimeText = visitState.map { it.getTimeOrBlank() }

    /**
     * Null whenever the payment is not a spot reservation. A null reservation or a null iconUrl
     * maps to "", which hides the icon; the label shows only when the reservation has a non-null
     * label.
     */
    val spotReservation = visitState.map { it.payment as? PaymentState.SpotReservation }
    val spotReservationIconUrl = spotReservation.map { it?.iconUrl ?: "" }
    val showSpotReservationIcon = spotReservationIconUrl.map { it.isNotEmpty() }
    val showSpotReservationLabel = spotReservation.map { it?.label != null }

    /**
     * Only checkIn writes this, and only with true, so once set it stays true for every later
     * class state this view model receives.
     */
    private val checkedInInput = MutableLiveData(false)
    /**
     * True only for class visits that the state reports as checked in, or that were checked in
     * here through checkIn. Each reference holds the last value from its source, so an update from
     * either source recomputes the full answer. MediatorLiveData runs its sources only while it
     * has an active observer.
     */
    val isCheckedIn: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().also { data ->
        val isClassVisit = AtomicReference<Boolean?>(false)
        val isVisitCheckedIn = AtomicReference<Boolean?>(false)
        val wasCheckedInHere = AtomicReference<Boolean?>(false)
        data.addSource(
            visitState,
            NextVisitViewModelIsCheckedInClosure1x1(isClassVisit, isVisitCheckedIn, data, wasCheckedInHere)
        )
        data.addSource(
            checkedInInput,
            NextVisitViewModelIsCheckedInClosure1x2(wasCheckedInHere, data, isClassVisit, isVisitCheckedIn)
        )
    }
    /**
     * Holds the gym setting enabledGpsSignIn; stays false until that setting loads, and also stays
     * false if loading fails.
     */
    private val checkInWindowInput = MutableLiveData(false)
    /**
     * Check-in window length in minutes from signInClient; 0 until it loads, or when the lookup
     * fails.
     */
    private val checkInCountInput = MutableLiveData(0)
    /**
     * Not exposed; it only feeds primaryButtonTextId. The reference named isClassVisit is handed
     * to the visitState closure as its isBooked, so here it holds whether the visit is Booked.
     * minutesUntilStart starts at -1, which fails the window test before any state arrives.
     */
    private val isCheckInWindowActive: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().also { data ->
        val isClassVisit = AtomicReference<Boolean?>(false)
        val checkInWindowMinutes = AtomicReference<Int?>(0)
        val minutesUntilStart = AtomicReference<Int?>(-1)
        val isInProgress = AtomicReference<Boolean?>(false)
        val isCheckInEnabled = AtomicReference<Boolean?>(false)
        data.addSource(
            checkInCountInput,
            NextVisitViewModelIsCheckInWindowActiveClosure1x1(
                checkInWindowMinutes, data, isCheckInEnabled, isClassVisit, minutesUntilStart, isInProgress
            )
        )
        // Minutes-until-start and in-progress are computed from the clock only when a state is
        // emitted. Updates from the other two sources reuse those stored values, so the window is
        // not re-evaluated as time passes unless a new state is posted.
        data.addSource(
            visitState,
            NextVisitViewModelIsCheckInWindowActiveClosure1x2(
                isClassVisit, minutesUntilStart, isInProgress, data, isCheckInEnabled, checkInWindowMinutes
            )
        )
        data.addSource(
            checkInWindowInput,
            NextVisitViewModelIsCheckInWindowActiveClosure1x3(
                isCheckInEnabled, data, isClassVisit, minutesUntilStart, checkInWindowMinutes, isInProgress
            )
        )
    }

    /**
     * Raised while checkIn runs and while a livestream URI is built; it blocks
     * onPrimaryActionClick and takes part in choosing the button text.
     */
    private val loadingInput = MutableLiveData(false)
    val loading: LiveData<Boolean> = loadingInput
    /**
     * Raised for the whole run of the class cancel, appointment cancel and leave-waitlist flows
     * through onStart/onCompletion; onCancelClick ignores taps while it is true.
     */
    private val waitlistLoadingInput = MutableLiveData(false)
    val waitlistLoading: LiveData<Boolean> = waitlistLoadingInput
    /**
     * The resource id doubles as the action key for onPrimaryActionClick. It starts at
     * empty_message, which matches no action. Example: for a class that is not checked in, inside
     * the window and not loading, the id is class_check_in. Once checkIn raises loading it falls
     * back to join live stream or view_details, and after success it becomes empty_message.
     */
    val primaryButtonTextId: MediatorLiveData<Int?> = MediatorLiveData<Int?>().also { data ->
        data.value = R.string.empty_message
        val isClassVisit = AtomicReference<Boolean?>(false)
        val checkedIn = AtomicReference<Boolean?>(false)
        val isWindowActive = AtomicReference<Boolean?>(false)
        val isLoading = AtomicReference<Boolean?>(false)
        val isLivestreamVisit = AtomicReference<Boolean?>(false)
        data.addSource(
            visitState,
            NextVisitViewModelPrimaryButtonTextIdClosure1x1(
                isClassVisit, isLivestreamVisit, data, isLoading, checkedIn, isWindowActive
            )
        )
        data.addSource(
            isCheckedIn,
            NextVisitViewModelPrimaryButtonTextIdClosure1x2(
                checkedIn, data, isLoading, isClassVisit, isLivestreamVisit, isWindowActive
            )
        )
        data.addSource(
            isCheckInWindowActive,
            NextVisitViewModelPrimaryButtonTextIdClosure1x3(
                isWindowActive, data, isLoading, isClassVisit, isLivestreamVisit, checkedIn
            )
        )
        data.addSource(
            loading,
            NextVisitViewModelPrimaryButtonTextIdClosure1x4(
                isLoading, data, isClassVisit, isLivestreamVisit, checkedIn, isWindowActive
            )
        )
    }

    /**
     * The only icon is the livestream one for the join-live-stream text; every other id clears it
     * to null, which is why the value type is nullable.
     */
    @SuppressLint("NullSafeMutableLiveData")
    val primaryActionIcon: MediatorLiveData<Int?> = MediatorLiveData<Int?>().also { data ->
        data.value = null
        data.addSource(primaryButtonTextId, NextVisitViewModelPrimaryActionIconClosure1x1(data))
    }

    /**
     * One-shot streams: each posted event reaches observers once, for navigation, check-in
     * results, livestream launch, cancel and waitlist outcomes.
     */
    private val routeEventsInput = SingleLiveEvent<VisitRoute>()
    val routeEvents: LiveData<VisitRoute> = routeEventsInput

    private val classEventsInput = SingleLiveEvent<ClassEvent>()
    val classEvents: LiveData<ClassEvent> = classEventsInput

    /**
     * Posted only from livestreamClicked, with Unavailable, Blocked or Launch.
     */
    private val checkInEventsInput = SingleLiveEvent<CheckInEvent>()
    val checkInEvents: LiveData<CheckInEvent> = checkInEventsInput

    private val cancelEventsInput = SingleLiveEvent<CancelEvent>()
    val cancelEvents: LiveData<CancelEvent> = cancelEventsInput

    private val waitlistEventsInput = SingleLiveEvent<WaitlistEvent>()
    val waitlistEvents: LiveData<WaitlistEvent> = waitlistEventsInput

    /**
     * Both loads start at construction and run for the life of viewModelScope; their results only
     * reach the check-in window mediator.
     */
    init {
        viewModelScope.launch {
                // On failure the window becomes 0 minutes. Only a visit starting within the
                // current minute, one already in progress or an all-day visit then counts as
                // inside the window.
                checkInCountInput.postValue(
                    when (val it = SuspendComposeResult { signInClient.checkInWindowInMinutes() }) {
                        is Result2.ComposeSuccess<Int> -> it.value
                        else -> 0
                    }
                )
            }

        // Only successful settings are applied; a failure leaves GPS sign-in off, which keeps the
        // check-in window inactive.
        getGymSettings()
            .composeResult()
            .onEach {
                if (it is ComposeResult.Success) {
                    checkInWindowInput.postValue(it.value.enabledGpsSignIn)
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Reached only from onPrimaryActionClick when the button reads class_check_in; the state is
     * captured once, and that copy is used for the analytics ids.
     */
    private fun checkIn() {
        val currentState = visitState.value ?: return
        // Only class visits can be checked in
        if (currentState.visitType != VisitType.CLASS) {
            return
        }

        // Pending is tracked before the request, then exactly one of succeeded or failed once a
        // success or failure arrives.
        trackCheckIn(Session.pending())
        loadingInput.postValue(true)
        viewModelScope.launch {
            // SuspendComposeResult turns the request into a Result2. Outcomes that are neither
            // success nor failure fall to the empty branch but still clear loading below.
            when (val result = SuspendComposeResult(NextVisitViewModelCheckInClosure1x1x1(this@NextVisitViewModel, currentState))) {
                is Result2.ComposeSuccess<*> -> {
                    trackCheckIn(Session.succeeded())
                    Analytics.get().logEvent(
                        "SignInToClass",
                        mapOf("classID" to currentState.id.toString())
                    )
                    // Makes isCheckedIn true for this class visit, which switches the button to
                    // empty_message so check-in cannot be triggered again.
                    checkedInInput.postValue(true)
                    classEventsInput.postValue(ClassEvent.FromInitialState)
                }
                is Result2.ComposeFailure -> {
                    val error = result.error
                    // Known location errors carry their own tracking message; any other error is
                    // tracked with a generic prefix and its message, while the analytics event
                    // always logs the raw message.
                    val errorMessage = when (error) {
                        is PreciseLocationPermissionsNotEnabledException -> error.trackingMessage
                        is LocationPermissionsNotEnabledException -> error.trackingMessage
                        is CheckLocationException -> error.trackingMessage
                        is OutsideCheckInRadiusException -> error.trackingMessage
                        else -> "Class checkin error - ${error.message}"
                    }
                    trackCheckIn(Session.failed(), errorMessage)
                    Analytics.get().logEvent(
                        "SignInToClass", mapOf(
                            "classID" to currentState.id.toString(),
                            "errorMessage" to error.message.toString()
                        )
                    )
                    classEventsInput.postValue(ClassEvent.Error(error))
                }
                else -> {}
            }
            // Runs after every branch, so the click guard and the button text recover whether
            // check-in succeeded or failed.
            loadingInput.postValue(false)
        }
    }

    /**
     * The checks run in this order and the first match wins: no state or no livestream booking
     * does nothing, an empty URL gives Unavailable, already checked in gives Blocked, and a
     * livestream that is not available gives Unavailable. Otherwise the URI with a nonce is
     * launched. An empty URL therefore reports Unavailable even when checked in.
     */
    private fun livestreamClicked() {
        viewModelScope.launch {
            val state = visitState.value ?: return@launch
            val livestream = state.booking as? BookingState.Livestream ?: return@launch

            if (livestream.url.isEmpty()) {
                checkInEventsInput.postValue(CheckInEvent.Unavailable)
                return@launch
            }

            if (state.isCheckedIn) {
                checkInEventsInput.postValue(CheckInEvent.Blocked)
                return@launch
            }

            if (!state.isLivestreamAvailable) {
                checkInEventsInput.postValue(CheckInEvent.Unavailable)
                return@launch
            }

            // Loading covers only the URI build, so repeated taps are ignored while it runs.
            loadingInput.postValue(true)
            val livestreamUri = buildUriWithNonce(livestream.url)
            checkInEventsInput.postValue(CheckInEvent.Launch(Uri.parse(livestreamUri)))
            loadingInput.postValue(false)
        }
    }

    /**
     * Classes and enrollments share the class cancel path; appointments go through the appointment
     * flow.
     */
    fun cancelNextVisit(isLateCancellation: Boolean) {
        val visit = visitState.value ?: return
        when (visit.visitType) {
            VisitType.CLASS -> cancelNextClass(isLateCancellation)
            VisitType.ENROLLMENT -> cancelNextClass(isLateCancellation)
            VisitType.APPOINTMENT -> cancelNextAppointment(isLateCancellation)
        }
    }

    /**
     * Cancels by the visit id with the site id as text; the flow's result decides tracking, the
     * analytics event and the CancelEvent posted.
     */
    private fun cancelNextClass(isLateCancellation: Boolean) {
        val visit = visitState.value ?: return
        trackBookingStatus(Session.pending(), isLateCancellation)
        val input = CancelClassRequest(visit.siteId.toString(), visit.id)
        cancelClass(input)
            .composeResult()
            .onEach { result ->
                when (result) {
                    is ComposeResult.Success -> {
                        trackBookingStatus(Session.succeeded(), isLateCancellation)
                        Analytics.get().logEvent(
                            "RemoveClientsFromClasses",
                            mapOf("classID" to visit.id.toString(), "isLateCancel" to isLateCancellation.toString())
                        )
                        // Listeners get the class id and visit id; the appointment path posts
                        // Cancelled with no ids.
                        cancelEventsInput.postValue(CancelEvent.Cancelled(visit.classId, visit.id))
                    }
                    is ComposeResult.Failure -> {
                        val error = result.error
                        trackBookingStatus(
                            Session.failed(),
                            isLateCancellation,
                            errorMessage = "Cancel class error - ${error.message}"
                        )
                        Analytics.get().logEvent(
                            "RemoveClientsFromClasses",
                            mapOf(
                                "classID" to visit.id.toString(),
                                "isLateCancel" to isLateCancellation.toString(),
                                "errorMessage" to error.message.toString()
                            )
                        )
                        cancelEventsInput.postValue(CancelEvent.Failed(error))
                    }
                    else -> {}
                }
            }
            .onStart { waitlistLoadingInput.postValue(true) }
            .onCompletion { waitlistLoadingInput.postValue(false) }
            .launchIn(viewModelScope)
    }

    /**
     * The single suspend call is wrapped in a flow to reuse the same onStart/onCompletion loading
     * handling as the class path. The request uses appointmentId, while the analytics event logs
     * visit.id under appointmentID.
     */
    private fun cancelNextAppointment(isLateCancellation: Boolean) {
        val visit = visitState.value ?: return
        trackCancel(isLateCancellation, Session.pending())
        flow { emit(cancelAppointment(CancelAppointmentRequest(visit.appointmentId.toInt(), visit.siteId.toString()))) }
            .onEach { result ->
                when (result) {
                    is Result2.ComposeSuccess<*> -> {
                        trackCancel(isLateCancellation, Session.succeeded())
                        Analytics.get().logEvent(
                            "AddOrUpdateAppointmentsCancel",
                            mapOf("appointmentID" to visit.id.toString(), "isLateCancel" to isLateCancellation.toString())
                        )
                        cancelEventsInput.postValue(CancelEvent.Cancelled())
                    }

                    is Result2.ComposeFailure -> {
                        // Appointment failures are tracked without an error message; the message
                        // reaches only the analytics event.
                        trackCancel(isLateCancellation, Session.failed())
                        Analytics.get().logEvent(
                            "AddOrUpdateAppointmentsCancel",
                            mapOf(
                                "appointmentID" to visit.id.toString(),
                                "isLateCancel" to isLateCancellation.toString(),
                                "errorMessage" to result.error.message.toString()
                            )
                        )
                        cancelEventsInput.postValue(CancelEvent.Failed(result.error))
                    }
                    else -> {}
                }
            }
            .onStart { waitlistLoadingInput.postValue(true) }
            .onCompletion { waitlistLoadingInput.postValue(false) }
            .launchIn(viewModelScope)
    }

    /**
     * Acts only when the booking status is ClassStatus, cancelling that status's waitlistId rather
     * than the visit id, with lateCancel set to true.
     */
    fun leaveWaitlist() {
        val visit = visitState.value ?: return
        val bookingStatus = visit.bookingStatus as? BookingStatus.ClassStatus ?: return
        val waitlistId = bookingStatus.waitlistId

        // Tracked with the waitlist label and the plain cancel action, since isLate keeps its
        // false default.
        trackBookingStatus(Session.pending(), isWaitlist = true)
        val input = CancelClassRequest(visit.siteId.toString(), waitlistId, lateCancel = true)
        cancelClass(input)
            .composeResult()
            .onEach { result ->
                when (result) {
                    is ComposeResult.Success -> {
                        trackBookingStatus(Session.succeeded(), isWaitlist = true)
                        Analytics.get().logEvent(
                            "RemoveWaitlist",
                            mapOf("classID" to visit.id.toString(), "waitlistEntryID" to waitlistId.toString())
                        )
                        waitlistEventsInput.postValue(WaitlistEvent.Removed)
                    }
                    is ComposeResult.Failure -> {
                        val error = result.error
                        trackBookingStatus(
                            Session.failed(),
                            isWaitlist = true,
                            errorMessage = "Cancel waitlist error - ${error.message}"
                        )
                        Analytics.get().logEvent(
                            "RemoveWaitlist",
                            mapOf(
                                "classID" to visit.id.toString(),
                                "waitlistEntryID" to waitlistId.toString(),
                                "errorMessage" to error.message.toString()
                            )
                        )
                        waitlistEventsInput.postValue(WaitlistEvent.Error(error))
                    }
                    else -> {}
                }
            }
            .onStart { waitlistLoadingInput.postValue(true) }
            .onCompletion { waitlistLoadingInput.postValue(false) }
            .launchIn(viewModelScope)
    }

    /**
     * This when is an expression, so every VisitType must be mapped. Appointments route by
     * appointmentId; classes and enrollments route by id.
     */
    private fun toVisitRoute(state: NextVisitState): VisitRoute {
        return when (state.visitType) {
            VisitType.CLASS -> VisitRoute.Class(state.id, state.classId)
            VisitType.ENROLLMENT -> VisitRoute.Enrollment(state.id, state.classId)
            VisitType.APPOINTMENT -> VisitRoute.Appointment(state.appointmentId, state.classId)
        }
    }

    fun routeToVisitDetails() {
        val visit = visitState.value ?: return
        routeEventsInput.postValue(toVisitRoute(visit))
    }

    /**
     * postValue may be called from any thread but delivers later, so visitState.value read right
     * after this call can still hold the previous state.
     */
    fun setVisitState(visitState: NextVisitState) {
        this.visitStateInput.postValue(visitState)
    }

    /**
     * Taps are ignored while loading. The current button text picks the action, and empty_message
     * or null matches nothing.
     */
    fun onPrimaryActionClick() {
        if (loading.value.isTrue()) {
            return
        }

        when (primaryButtonTextId.value) {
            R.string.view_details -> routeToVisitDetails()
            R.string.class_check_in -> checkIn()
            R.string.action_join_live_stream -> livestreamClicked()
        }
    }

    fun onCancelClick() {
        if (waitlistLoading.value.isTrue()) {
            return
        } // ignore when click on cancel while loading

        // A class whose status is ClassStatus asks to confirm leaving the waitlist; everything
        // else asks to confirm a cancel, flagged late only for LATE_CANCELLABLE.
        visitState.value?.let { visit ->
            when {
                visit.visitType == VisitType.CLASS && visit.bookingStatus is BookingStatus.ClassStatus ->
                    waitlistEventsInput.postValue(WaitlistEvent.Confirm)
                else ->
                    cancelEventsInput.postValue(CancelEvent.Confirm(visit.visitCancellationState == VisitCancellationState.LATE_CANCELLABLE))
            }
        }
    }

    /**
     * The development flag selects the branded link, which adds the date, colours and referrer
     * name. Each field reads visitState.value anew. With no state, the nullable toString() calls
     * give the text "null" and the date becomes empty through orEmpty. The siteId argument
     * receives serviceId.
     */
    fun buildDeepLinkUri(userFirstName: String, primaryColor: String, secondaryColor: String): String {
        return if (DevelopmentFlags.BRANDED_WEB_DEEP_LINK_PARAMETERS.isEnabled) {
            deepLinkRepository.createClassDetailsWithWebParams(
                classInstanceId = visitState.value?.classId.toString(),
                siteId = visitState.value?.serviceId.toString(),
                locationId = visitState.value?.locationId.toString(),
                classDate = visitState.value?.dateTime?.startDate?.format(isoDateFormatter()).orEmpty(),
                primaryColor = primaryColor,
                secondaryColor = secondaryColor,
                referrerName = userFirstName
            ).toString()
        } else {
            deepLinkRepository.createClassDetails(
                classInstanceId = visitState.value?.classId.toString(),
                siteId = visitState.value?.serviceId.toString(),
                locationId = visitState.value?.locationId.toString()
            ).toString()
        }
    }

    /**
     * Returns null when there is no state. All-day visits give a formatted date and an empty time,
     * timed visits format their start, and booked is always true.
     */
    fun buildClassShareView(deepLink: String): ClassShareView? {
        return visitState.value?.let { visit ->
            ClassShareView(
                className = visit.className,
                locationName = visit.locationName,
                startFormattedDate = when (val dateTime = visit.dateTime) {
                    is ScheduleTime.AllDay -> dateTime.date.format(fullDateFormatter())
                    is ScheduleTime.ClassTimeScheduled -> dateTime.start.format(fullDateFormatter())
                },
                startFormattedTime = when (val dateTime = visit.dateTime) {
                    is ScheduleTime.AllDay -> ""
                    is ScheduleTime.ClassTimeScheduled -> formatTime(dateTime.start).toString()
                },
                booked = true,
                classDeepLink = deepLink
            )
        }
    }

    /**
     * The deep link is built from the state current at call time, wrapped in BuildInviteLinkInput,
     * and the Flow from getShortenedLink is returned unchanged.
     */
    fun shortenedInviteLink(userFirstName: String, primaryColor: String, secondaryColor: String): Flow<String> {
        return getShortenedLink(BuildInviteLinkInput(
            buildDeepLinkUri(userFirstName, primaryColor, secondaryColor)
        ))
    }

    /**
     * Day of week, livestream, spot reservation, enrollment and days-from-today come from
     * visitState at call time, not from the state that checkIn captured.
     */
    private fun trackCheckIn(status: String, errorMessage: String? = null) {
        trackClassBookingStatus(
            AnalyticsConstants.EventNames.classCheckIn,
            NewRelicLog.BreadcrumbType.FEATURE,
            AnalyticsConstants.EventLabels.bookClass,
            AnalyticsConstants.ScreenIds.home,
            AnalyticsConstants.ScreenViews.home,
            Actions.checkIn,
            status,
            errorMessage,
            2,
            visitState.value?.dateTime?.analyticsDayOfWeek,
            null,
            visitState.value?.booking is BookingState.Livestream,
            visitState.value?.payment is PaymentState.SpotReservation,
            visitState.value?.visitType == VisitType.ENROLLMENT,
            visitState.value?.dateTime?.daysFromToday
        )
    }

    /**
     * Used only for appointment cancels: isLate picks the late-cancel action, and no error message
     * is passed.
     */
    private fun trackCancel(isLate: Boolean, status: String) {
        trackFeatureAction(
            AnalyticsConstants.EventNames.appointmentBooking,
            AnalyticsConstants.ScreenIds.home,
            AnalyticsConstants.EventLabels.cancelAppointment,
            if (isLate) AnalyticsConstants.ActionNames.lateCancel else AnalyticsConstants.ActionNames.cancel,
            status
        )
    }

    /**
     * Shared by class cancel and leave-waitlist. isWaitlist picks the joinWaitlist label and
     * passes 13 instead of 2 as the numeric argument; isLate picks the lateCancel action.
     */
    private fun trackBookingStatus(
        status: String,
        isLate: Boolean = false,
        isWaitlist: Boolean = false,
        errorMessage: String? = null,
    ) {
        trackClassBookingStatus(
            AnalyticsConstants.EventNames.classBooking,
            NewRelicLog.BreadcrumbType.FEATURE,
            if (isWaitlist) AnalyticsConstants.EventLabels.joinWaitlist else AnalyticsConstants.EventLabels.bookClass,
            AnalyticsConstants.ScreenIds.home,
            AnalyticsConstants.ScreenViews.home,
            if (isLate) AnalyticsConstants.ActionNames.lateCancel else AnalyticsConstants.ActionNames.cancel,
            status,
            errorMessage,
            if (isWaitlist) 13 else 2,
            visitState.value?.dateTime?.analyticsDayOfWeek,
            null,
            visitState.value?.booking is BookingState.Livestream,
            visitState.value?.payment is PaymentState.SpotReservation,
            visitState.value?.visitType == VisitType.ENROLLMENT,
            visitState.value?.dateTime?.daysFromToday
        )
    }

    /**
     * Pure functions over the shared references; every closure calls them after storing its own
     * input, and they read each reference at call time.
     */
    companion object {
        /** The check-in window state under the names the closures use. */
        internal fun computeCheckInState(
            isSelfCheckInEnabled: AtomicReference<Boolean?>,
            isBooked: AtomicReference<Boolean?>,
            remainingTimeToStartInMinutes: AtomicReference<Int?>,
            windowCheckInTimeInMinutes: AtomicReference<Int?>,
            isClassInProgress: AtomicReference<Boolean?>
        ): Boolean = isLocationGatedCheckIn(
            isSelfCheckInEnabled, isBooked, remainingTimeToStartInMinutes, windowCheckInTimeInMinutes, isClassInProgress
        )

        /** The primary button's text under the names the closures use ([primaryActionActive]: the action is loading). */
        internal fun computePrimaryButtonTextId(
            primaryActionActive: AtomicReference<Boolean?>,
            isClass: AtomicReference<Boolean?>,
            isLivestream: AtomicReference<Boolean?>,
            checkedIn: AtomicReference<Boolean?>,
            checkinWindowActive: AtomicReference<Boolean?>
        ): Int = primaryButtonTextIdState(checkedIn, isClass, isLivestream, primaryActionActive, checkinWindowActive)

        // Active when location gated check-in is on, the visit qualifies, and it either
        // starts within the check-in window or is already in progress
        internal fun isLocationGatedCheckIn(
            isCheckInEnabled: AtomicReference<Boolean?>,
            isClassVisit: AtomicReference<Boolean?>,
            minutesUntilStart: AtomicReference<Int?>,
            checkInWindowMinutes: AtomicReference<Int?>,
            isInProgress: AtomicReference<Boolean?>
        ): Boolean {
            // All three gates must hold: the development flag, GPS sign-in enabled, and the second
            // reference true (the Booked check stored by the visitState closure). A null in either
            // reference counts as false.
            if (DevelopmentFlags.LOCATION_GATED_CONSUMER_CHECK_IN.isEnabled &&
                isCheckInEnabled.get() == true && isClassVisit.get() == true
            ) {
                // A missing value becomes -1, which fails the range test below.
                val minutes = minutesUntilStart.get() ?: -1
                // && binds tighter than ||, so this reads as (0 ≤ minutes ≤ window) or in
                // progress. With a 30-minute window: 20 gives true, 45 gives false, and -5 gives
                // true only while the class is still running. A null window counts as 0.
                if (minutes >= 0 && minutes <= (checkInWindowMinutes.get() ?: 0) || isInProgress.get() == true) {
                    return true
                }
            }
            return false
        }

        internal fun isCheckedInState(
            isClassVisit: AtomicReference<Boolean?>,
            isVisitCheckedIn: AtomicReference<Boolean?>,
            wasCheckedInHere: AtomicReference<Boolean?>
        ): Boolean {
            // A local check-in counts only while the current state is a class visit; for other
            // types the result is false whatever wasCheckedInHere holds.
            return isClassVisit.get() == true && (isVisitCheckedIn.get() == true || wasCheckedInHere.get() == true)
        }

        internal fun primaryButtonTextIdState(
            checkedIn: AtomicReference<Boolean?>,
            isClassVisit: AtomicReference<Boolean?>,
            isLivestreamVisit: AtomicReference<Boolean?>,
            isLoading: AtomicReference<Boolean?>,
            isWindowActive: AtomicReference<Boolean?>
        ): Int {
            // Order matters here. Checked in beats everything and gives empty_message. Check-in
            // needs a class visit that is not loading and has an active window. Otherwise
            // livestream visits get join and all others get view_details. Example: a livestream
            // class inside the window but loading shows join live stream.
            return if (checkedIn.get() == true) {
                R.string.empty_message
            } else if (isClassVisit.get() == true && isLoading.get() != true && isWindowActive.get() == true) {
                R.string.class_check_in
            } else if (isLivestreamVisit.get() == true) {
                R.string.action_join_live_stream
            } else {
                R.string.view_details
            }
        }
    }
}

/**
 * The visitState source of the check-in window mediator; its isBooked slot is the view model's
 * isClassVisit reference.
 */
internal class NextVisitViewModelIsCheckInWindowActiveClosure1x2(
    private val isBooked: AtomicReference<Boolean?>,
    private val remainingTimeToStartInMinutes: AtomicReference<Int?>,
    private val isClassInProgress: AtomicReference<Boolean?>,
    private val thisApply: MediatorLiveData<Boolean>,
    private val isSelfCheckInEnabled: AtomicReference<Boolean?>,
    private val checkInWindowInMinutes: AtomicReference<Int?>,
) : (NextVisitState) -> Unit {

    /**
     * This function is called when a [NextVisitState] is emitted and updates the state of the check in button.
     */
    override fun invoke(nextVisitState: NextVisitState) {
        // Stores the Booked test in the reference that the window check uses as its second
        // condition.
        isBooked.set(nextVisitState.bookingStatus is BookingStatus.Booked)

        // All-day visits count as 0 minutes, inside any window of 0 or more. MINUTES.between
        // truncates toward zero: 30 min 59 s ahead gives 30, and 10 s after the start gives 0,
        // which still passes the range test.
        remainingTimeToStartInMinutes.set(
            when (val scheduleTime = nextVisitState.scheduleTime) {
                is ScheduleTime.AllDay -> 0
                is ScheduleTime.ClassTimeScheduled -> {
                    val currentTime = ZonedDateTime.now()
                    ChronoUnit.MINUTES.between(currentTime, scheduleTime.start).toInt()
                }
            },
        )

        // isAfter and isBefore are strict, so exactly at start or exactly at end is not in
        // progress; this clock reading is separate from the one above.
        isClassInProgress.set(
            when (val scheduleTime = nextVisitState.scheduleTime) {
                is ScheduleTime.AllDay -> false
                is ScheduleTime.ClassTimeScheduled -> {
                    val currentTime = ZonedDateTime.now()
                    currentTime.isAfter(scheduleTime.start) && currentTime.isBefore(scheduleTime.end)
                }
            },
        )

        // Setting value directly updates the primary button mediator in the same main-thread pass.
        thisApply.value = NextVisitViewModel.computeCheckInState(
            isSelfCheckInEnabled = isSelfCheckInEnabled,
            isBooked = isBooked,
            remainingTimeToStartInMinutes = remainingTimeToStartInMinutes,
            windowCheckInTimeInMinutes = checkInWindowInMinutes,
            isClassInProgress = isClassInProgress,
        )
    }
}

/**
 * Records the class type and a Livestream bookingState; the loading, checked-in and window inputs
 * keep their last stored values.
 */
internal class NextVisitViewModelPrimaryButtonTextIdClosure1x1(
    private val isClass: AtomicReference<Boolean?>,
    private val isLivestream: AtomicReference<Boolean?>,
    private val thisApply: MediatorLiveData<Int?>,
    private val primaryActionActive: AtomicReference<Boolean?>,
    private val checkedIn: AtomicReference<Boolean?>,
    private val checkinWindowActive: AtomicReference<Boolean?>,
) : (NextVisitState) -> Unit {
    override fun invoke(nextVisitState: NextVisitState) {
        isClass.set(nextVisitState.visitType == VisitType.CLASS)
        isLivestream.set(nextVisitState.bookingState is BookingState.Livestream)
        thisApply.value = NextVisitViewModel.computePrimaryButtonTextId(
            primaryActionActive,
            isClass,
            isLivestream,
            checkedIn,
            checkinWindowActive,
        )
    }
}

/**
 * Every id except the join-live-stream text, including null and empty_message, clears the icon.
 */
internal class NextVisitViewModelPrimaryActionIconClosure1x1(
    private val thisApply: MediatorLiveData<Int?>,
) : (Int?) -> Unit {

    /**
     * This function is called when the primary action button id is updated and updates
     * check in button icon considering this value.
     */
    override fun invoke(id: Int?) {
        thisApply.value = when (id) {
            R.string.action_join_live_stream -> R.drawable.ic_livestream
            else -> null
        }
    }
}

/**
 * Refreshes the type and the state's own check-in flag, keeping any local check-in already
 * recorded.
 */
internal class NextVisitViewModelIsCheckedInClosure1x1(
    private val isClassVisit: AtomicReference<Boolean?>,
    private val isVisitCheckedIn: AtomicReference<Boolean?>,
    private val thisApply: MediatorLiveData<Boolean>,
    private val wasCheckedInHere: AtomicReference<Boolean?>,
) : (NextVisitState) -> Unit {
    override fun invoke(nextVisitState: NextVisitState) {
        isClassVisit.set(nextVisitState.visitType == VisitType.CLASS)
        isVisitCheckedIn.set(nextVisitState.isCheckedIn)
        thisApply.value = NextVisitViewModel.isCheckedInState(isClassVisit, isVisitCheckedIn, wasCheckedInHere)
    }
}

/**
 * Records the local check-in and recomputes against the last known visit type and state flag.
 */
internal class NextVisitViewModelIsCheckedInClosure1x2(
    private val wasCheckedInHere: AtomicReference<Boolean?>,
    private val thisApply: MediatorLiveData<Boolean>,
    private val isClassVisit: AtomicReference<Boolean?>,
    private val isVisitCheckedIn: AtomicReference<Boolean?>,
) : (Boolean) -> Unit {
    override fun invoke(checkedIn: Boolean) {
        wasCheckedInHere.set(checkedIn)
        thisApply.value = NextVisitViewModel.isCheckedInState(isClassVisit, isVisitCheckedIn, wasCheckedInHere)
    }
}

/**
 * Stores the loaded window length; minutes-until-start and in-progress stay as computed at the
 * last visit state.
 */
internal class NextVisitViewModelIsCheckInWindowActiveClosure1x1(
    private val checkInWindowMinutes: AtomicReference<Int?>,
    private val thisApply: MediatorLiveData<Boolean>,
    private val isCheckInEnabled: AtomicReference<Boolean?>,
    private val isClassVisit: AtomicReference<Boolean?>,
    private val minutesUntilStart: AtomicReference<Int?>,
    private val isInProgress: AtomicReference<Boolean?>,
) : (Int) -> Unit {
    override fun invoke(checkInCount: Int) {
        checkInWindowMinutes.set(checkInCount)
        thisApply.value = NextVisitViewModel.computeCheckInState(isCheckInEnabled, isClassVisit, minutesUntilStart, checkInWindowMinutes, isInProgress)
    }
}

/**
 * Stores the GPS sign-in setting and recomputes with the other stored inputs.
 */
internal class NextVisitViewModelIsCheckInWindowActiveClosure1x3(
    private val isCheckInEnabled: AtomicReference<Boolean?>,
    private val thisApply: MediatorLiveData<Boolean>,
    private val isClassVisit: AtomicReference<Boolean?>,
    private val minutesUntilStart: AtomicReference<Int?>,
    private val checkInWindowMinutes: AtomicReference<Int?>,
    private val isInProgress: AtomicReference<Boolean?>,
) : (Boolean) -> Unit {
    override fun invoke(checkInWindowEnabled: Boolean) {
        isCheckInEnabled.set(checkInWindowEnabled)
        thisApply.value = NextVisitViewModel.computeCheckInState(isCheckInEnabled, isClassVisit, minutesUntilStart, checkInWindowMinutes, isInProgress)
    }
}

/**
 * Stores the checked-in result, which on its own forces empty_message when true.
 */
internal class NextVisitViewModelPrimaryButtonTextIdClosure1x2(
    private val checkedIn: AtomicReference<Boolean?>,
    private val thisApply: MediatorLiveData<Int?>,
    private val isLoading: AtomicReference<Boolean?>,
    private val isClassVisit: AtomicReference<Boolean?>,
    private val isLivestreamVisit: AtomicReference<Boolean?>,
    private val isWindowActive: AtomicReference<Boolean?>,
) : (Boolean) -> Unit {
    override fun invoke(isCheckedIn: Boolean) {
        checkedIn.set(isCheckedIn)
        thisApply.value = NextVisitViewModel.computePrimaryButtonTextId(isLoading, isClassVisit, isLivestreamVisit, checkedIn, isWindowActive)
    }
}

/**
 * Stores the window result, which matters only for class visits that are not loading.
 */
internal class NextVisitViewModelPrimaryButtonTextIdClosure1x3(
    private val isWindowActive: AtomicReference<Boolean?>,
    private val thisApply: MediatorLiveData<Int?>,
    private val isLoading: AtomicReference<Boolean?>,
    private val isClassVisit: AtomicReference<Boolean?>,
    private val isLivestreamVisit: AtomicReference<Boolean?>,
    private val checkedIn: AtomicReference<Boolean?>,
) : (Boolean) -> Unit {
    override fun invoke(windowActive: Boolean) {
        isWindowActive.set(windowActive)
        thisApply.value = NextVisitViewModel.computePrimaryButtonTextId(isLoading, isClassVisit, isLivestreamVisit, checkedIn, isWindowActive)
    }
}

/**
 * Stores the loading flag; while it is true a class visit cannot show class_check_in.
 */
internal class NextVisitViewModelPrimaryButtonTextIdClosure1x4(
    private val isLoading: AtomicReference<Boolean?>,
    private val thisApply: MediatorLiveData<Int?>,
    private val isClassVisit: AtomicReference<Boolean?>,
    private val isLivestreamVisit: AtomicReference<Boolean?>,
    private val checkedIn: AtomicReference<Boolean?>,
    private val isWindowActive: AtomicReference<Boolean?>,
) : (Boolean) -> Unit {
    override fun invoke(loading: Boolean) {
        isLoading.set(loading)
        thisApply.value = NextVisitViewModel.computePrimaryButtonTextId(isLoading, isClassVisit, isLivestreamVisit, checkedIn, isWindowActive)
    }
}
