/*
 * Runs the class detail screen: loadClass fetches a class-details state flow and writes each
 * loaded ClassEntity into classData, which every derived LiveData and child view model observes.
 * Settings streams started in init are merged into one booking-state value by publishSettings.
 * MediatorLiveData blocks keep their latest inputs in AtomicReference holders and recompute button
 * texts, messages and visibility on each emission. primaryAction chooses booking, livestream or
 * check-in from the current primary button text, and secondaryAction chooses waitlist options,
 * cancellation or status info. One-shot results reach the UI through SingleLiveEvent streams, and
 * a counter reset by resetState and decremented by completeBookingFlow drives the refresh spinner.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import android.annotation.SuppressLint
import android.net.Uri
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.EventNames
import app.analytics.ScreenViews
import app.analytics.trackClassBookingEvent
import app.booking.getBookButtonText
import app.booking.getBookingStatusMessage
import app.booking.getSecondaryButtonText
import app.booking.resolveBookingAction
import app.booking.resolveLiveStreamAction
import app.booking.toBookingDetails
import app.connect.requests.CartError
import app.connect.requests.CartResult
import app.links.AppUris
import app.mapper2.ClassDetailsMapper
import app.remote.LocationCache
import app.time.format.DateFormats
import breadcrumbs.logBreadcrumb
import breadcrumbs.trackExperimentEvent
import breadcrumbs.values.BreadcrumbActions
import breadcrumbs.values.BreadcrumbNames
import breadcrumbs.values.BreadcrumbScreens
import breadcrumbs.values.BreadcrumbTypes
import params.CheckInIdParams
import checkin.CheckInRequest
import com.mindbodyonline.lumber.breadcrumb.NewRelicLog
import com.mindbodyonline.pickaspot.domain.ClassLocator
import com.mindbodyonline.pickaspot.domain.PickASpotResult
import com.mindbodyonline.pickaspot.domain.ReservationId
import com.mindbodyonline.pickaspot.domain.SpotId
import com.mindbodyonline.pickaspot.domain.SpotNumber
import com.mindbodyonline.pickaspot.domain.SpotReservation
import com.mindbodyonline.pickaspot.domain.spotState
import com.mindbodyonline.pickaspot.domain.usecase.ConfirmReservation
import com.mindbodyonline.pickaspot.domain.usecase.GetReservationUseCase
import com.mindbodyonline.pickaspot.domain.usecase.PickASpotLoader
import com.mindbodyonline.pickaspot.ui.param.ClassConfiguration
import com.mindbodyonline.pickaspot.ui.result.ReservationResult
import com.weldaza.fma.core.domain.BookingState
import com.weldaza.fma.core.domain.BookingStatus
import com.weldaza.fma.core.domain.ClassEntity
import com.weldaza.fma.core.domain.ParameterizedFlowUseCase
import com.weldaza.fma.core.domain.ScheduleTime
import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.core.domain.SubscriberClientId.Companion.orEmpty
import com.weldaza.fma.core.domain.WapLocationEntity
import com.weldaza.fma.core.domain.WapGlobalSettings2
import com.weldaza.fma.core.feature.analytics.launchdarkly.EventsToSendForExperiments
import com.weldaza.fma.core.flags.DevelopmentFlags
import com.weldaza.fma.core.functional.ComposeResult
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.core.functional.SuspendComposeResult
import com.weldaza.fma.core.functional.asBoolean
import com.weldaza.fma.core.functional.asComposeResult
import com.weldaza.fma.core.functional.composeResultFlow
import com.weldaza.fma.core.functional.connectClassService
import com.weldaza.fma.core.functional.data
import com.weldaza.fma.core.functional.execute
import com.weldaza.fma.core.functional.invoke
import com.weldaza.fma.core.functional.isTrue
import com.weldaza.fma.core.functional.of
import com.weldaza.fma.core.functional.orFalse
import com.weldaza.fma.core.functional.throwable
import com.weldaza.fma.feature.authentication.domain.interactor.IsUserAuthenticated
import com.weldaza.fma.feature.book.domain.interactor.AddClassesToCalendar
import com.weldaza.fma.feature.book.domain.interactor.AddClientToClass
import com.weldaza.fma.feature.book.domain.interactor.BookInteractor
import com.weldaza.fma.feature.book.domain.interactor.ClassBookingInteractor
import com.weldaza.fma.feature.book.domain.interactor.GetClassDetails
import com.weldaza.fma.feature.book.domain.interactor.GetClassSettings
import com.weldaza.fma.feature.book.domain.interactor.GetVisitCancellationState
import com.weldaza.fma.feature.book.domain.interactor.SignInClient
import com.weldaza.fma.feature.book.domain.interactor.error.CheckLocationException
import com.weldaza.fma.feature.book.domain.interactor.error.LocationPermissionsNotEnabledException
import com.weldaza.fma.feature.book.domain.interactor.error.OutsideCheckInRadiusException
import com.weldaza.fma.feature.book.domain.interactor.error.PreciseLocationPermissionsNotEnabledException
import com.weldaza.fma.feature.book.presentation.BookAction
import com.weldaza.fma.feature.book.presentation.CancelState
import com.weldaza.fma.feature.book.presentation.ClassDetailsState
import com.weldaza.fma.feature.book.presentation.ClassShareView
import com.weldaza.fma.feature.book.presentation.result.VisitCancellationState
import com.weldaza.fma.feature.checkout.interfaces.CartRepository
import com.weldaza.fma.feature.empty.presentation.viewmodel.EmptyScreenViewModel
import com.weldaza.fma.feature.familyaccounts.domain.GetSelectedSubscriberClientId
import com.weldaza.fma.feature.familyaccounts.domain.interactor.FamilyAccountMembers
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetCurrentUserId
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import com.weldaza.fma.feature.familyaccounts.domain.interactor.HasRelatedUsers
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import com.weldaza.fma.feature.location.domain.interactor.GetWapGlobalSettings
import com.weldaza.fma.feature.navigation.domain.interactor.GetLocationMode
import com.weldaza.fma.feature.navigation.domain.interactor.GetSubscriberClientHasRequiredInfo
import com.weldaza.fma.feature.profile.domain.interactor.CancelClass
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedUserIdentityName
import com.weldaza.fma.feature.profile.domain.interactor.GetSubscriberClientCheckInId
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import com.weldaza.fma.feature.video.domain.interactor.BuildUriWithNonce
import com.weldaza.fma.util.Analytics
import com.weldaza.gethotyoga.R
import cancellation.SessionDetail
import events.UiEvent
import headertext.HeaderTextParams
import logging.Timber
import params.AddClientToClassParams
import bookrequest.ClassDetailsStateRequest
import bookrequest.VisitCancellationParams
import booking.ClassDetailsRequest
import requests.ClientClassRequest
import tracking.BreadcrumbStatus
import tracking.BreadcrumbStatuses
import tracking.CheckInActions
import tracking.EventName
import tracking.ScreenName
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import booking.BookingStatus as ClassSettings

/**
 * The class detail screen: loads a class and the studio's class settings, shows its header, staff, location,
 * description and spot, and runs the booking actions (book, waitlist, check in, livestream, Fitmetrix, cancel).
 */
class ClassDetailViewModel(
    private val getClassDetails: GetClassDetails,
    private val getClassDetailsState: ParameterizedFlowUseCase<ClassDetailsStateRequest, ClassDetailsState>,
    private val getUserLoginStatus: GetUserLoginStatus,
    private val getSubscriberClientCheckInId: GetSubscriberClientCheckInId,
    private val getSelectedSubscriberClientId: GetSelectedSubscriberClientId,
    private val getSubscriberClientHasRequiredInfo: GetSubscriberClientHasRequiredInfo,
    private val isPickASpotClass: PickASpotLoader,
    private val getReservation: GetReservationUseCase,
    private val confirmReservation: ConfirmReservation,
    getLocationMode: GetLocationMode,
    getClassSettings: GetClassSettings,
    getGymSettings: GetGymSettings,
    getWapGlobalSettings: GetWapGlobalSettings,
    internal val signInClient: SignInClient,
    getUserCalendars: ClassBookingInteractor,
    addClassesToCalendar: AddClassesToCalendar,
    hasRelatedUsers: HasRelatedUsers,
    getIdentityUserFirstName: GetSelectedUserIdentityName,
    private val addClientToClass: AddClientToClass,
    private val getVisitCancellationState: GetVisitCancellationState,
    private val cancelClass: CancelClass,
    private val buildUriWithNonce: BuildUriWithNonce,
    private val getSelectedRelatedIdentityUserId: GetCurrentUserId,
    private val getSelectedRelatedUserIdentityInfo: FamilyAccountMembers,
    private val deepLinkRepository: AppUris,
    private val cartRepository: CartRepository,
    private val getSelectedIdentityUserId: GetSelectedIdentityUserId,
    private val getShortenedLink: BookInteractor,
    getSelectedLocation: GetSelectedLocation,
    private val locationRepository: LocationCache,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {

    // The pieces of this view model name some of its use cases differently.
    private val userLoginStatus get() = getUserLoginStatus
    private val checkInIdUseCase get() = getSubscriberClientCheckInId
    private val hasRequiredInfo get() = getSubscriberClientHasRequiredInfo
    private val selectedSubscriberClientId get() = getSelectedSubscriberClientId
    // loadClassPickASpotUseCase, loadPickASpotUseCase and pickASpotUseCase all return the same
    // injected PickASpotLoader instance.
    internal val loadClassPickASpotUseCase get() = isPickASpotClass
    internal val loadPickASpotUseCase get() = isPickASpotClass
    private val pickASpotUseCase get() = isPickASpotClass
    // familyAccountsInteractor and getCurrentUserId both return the injected GetCurrentUserId;
    // invoking either one yields null when no current user id is set.
    private val familyAccountsInteractor get() = getSelectedRelatedIdentityUserId
    private val getCurrentUserId get() = getSelectedRelatedIdentityUserId
    private val familyAccountMembers get() = getSelectedRelatedUserIdentityInfo
    private val appUris get() = deepLinkRepository
    private val bookUseCase get() = getShortenedLink
    private val cancelClassUseCase get() = cancelClass
    private val visitCancellationState get() = getVisitCancellationState
    private val classDetails get() = getClassDetails
    private val selectedIdentityUserId get() = getSelectedIdentityUserId
    private val classDetailsStore get() = getClassDetailsState

    // The helpers below read AtomicReference holders that the MediatorLiveData blocks fill in.
    // Every nullable Boolean goes through orFalse, so an unset or null input counts as false.
    companion object {
        // Shows the secondary button text for the loaded class, or the empty message while none is loaded.
        @JvmStatic
        private fun updateButtonText(
            buttonTextId: MediatorLiveData<Int>,
            classEntity: AtomicReference<ClassEntity?>,
            viewModel: ClassDetailViewModel,
            bookedByClient: AtomicReference<Boolean?>
        ) {
            // With no class loaded the button falls back to the empty message. Otherwise the
            // entity picks the text from three facts: whether the user is authenticated, the
            // client flag (null counts as false), and whether a current user id exists.
            buttonTextId.value = classEntity.get()?.let {
                it.getSecondaryButtonText(
                    viewModel.getUserLoginStatus.isAuthenticated(),
                    bookedByClient.get().orFalse(),
                    viewModel.getCurrentUserId.invoke() != null
                )
            } ?: R.string.empty_message
        }

        /**
         * The five inputs are an enabled switch, a selector choosing which of two allow flags
         * applies, the two allow flags, and a blocking flag. In shouldShowActions these are: class
         * loaded, class booked, enrollment seen, class not past, and the pick-a-spot flag.
         */
        private fun isOptionAllowed(
            enabled: AtomicReference<Boolean?>,
            useFirstOption: AtomicReference<Boolean?>,
            firstOptionAllowed: AtomicReference<Boolean?>,
            secondOptionAllowed: AtomicReference<Boolean?>,
            blocked: AtomicReference<Boolean?>
        ): Boolean {
            if (enabled.get().orFalse()) {
                val useFirst = useFirstOption.get().orFalse()
                // && binds tighter than ||, so the selector picks exactly one allow flag. With
                // enabled true, useFirst true, firstOptionAllowed true and blocked false the
                // result is true. With useFirst false, only secondOptionAllowed decides.
                if ((useFirst && firstOptionAllowed.get().orFalse() || !useFirst && secondOptionAllowed.get().orFalse()) && !blocked.get().orFalse()) {
                    return true
                }
            }
            return false
        }

        // Holds when both conditions are set, neither exclusion is set and no current user id exists, or when forced
        private fun requiresUserSelection(
            firstCondition: AtomicReference<Boolean?>,
            secondCondition: AtomicReference<Boolean?>,
            firstExclusion: AtomicReference<Boolean?>,
            secondExclusion: AtomicReference<Boolean?>,
            model: ClassDetailViewModel,
            forced: AtomicReference<Boolean?>
        ): Boolean {
            // && binds tighter than ||, so a true forced flag returns true regardless of the other
            // inputs. With both conditions true, both exclusions false and a current user id
            // present, the result is false unless forced is true.
            return firstCondition.get().orFalse() && secondCondition.get().orFalse() && !firstExclusion.get().orFalse() && !secondExclusion.get().orFalse() &&
                model.getCurrentUserId() == null || forced.get().orFalse()
        }

        private fun isReadyWithValue(
            firstCondition: AtomicReference<Boolean?>,
            secondCondition: AtomicReference<Boolean?>,
            value: AtomicReference<Boolean?>
        ): Boolean {
            // The value holder only has to be non-null; a stored false still passes. In
            // shouldShowSpotReservation, the value is set to "reservation != null", which is never
            // null. After the first reservation emission, only the two conditions decide.
            return firstCondition.get().orFalse() && secondCondition.get().orFalse() && value.get() != null
        }

        /**
         * True only when the condition is set and the blocking flag is unset; null counts as false
         * for both.
         */
        private fun isSetAndNotBlocked(condition: AtomicReference<Boolean?>, blocked: AtomicReference<Boolean?>): Boolean {
            return condition.get().orFalse() && !blocked.get().orFalse()
        }

        /**
         * Both holders must contain true; a null in either gives false.
         */
        private fun bothSet(first: AtomicReference<Boolean?>, second: AtomicReference<Boolean?>): Boolean =
            first.get().orFalse() && second.get().orFalse()

        // Location-gated check-in needs the flag on, the first and second conditions set, the excluded one
        // unset, and either the value within [0, maxValue] or the fallback condition set.
        private fun isLocationGatedCheckInAllowed(
            firstCondition: AtomicReference<Boolean?>,
            excludedCondition: AtomicReference<Boolean?>,
            secondCondition: AtomicReference<Boolean?>,
            value: AtomicReference<Int?>,
            maxValue: AtomicReference<Int?>,
            fallbackCondition: AtomicReference<Boolean?>
        ): Boolean {
            if (DevelopmentFlags.LOCATION_GATED_CONSUMER_CHECK_IN.isEnabled() &&
                firstCondition.get().orFalse() && !excludedCondition.get().orFalse() && secondCondition.get().orFalse()
            ) {
                // A missing value becomes -1, which fails the range check. Worked cases: value 10
                // with maxValue 15 passes. Value 20 with maxValue 15 passes only if the fallback
                // condition is set. A null maxValue becomes 0, so only value 0 passes without the
                // fallback.
                val current = value.get() ?: -1
                // The range test is grouped before ||, so the fallback condition alone is enough
                // once the development flag and the three outer conditions hold.
                if (current >= 0 && current <= (maxValue.get() ?: 0) || fallbackCondition.get().orFalse()) {
                    return true
                }
            }
            return false
        }

        /**
         * Without a loaded class the message falls back to the empty string resource. Otherwise
         * getBookingMessageResId gets the first flag as its online-booking switch and the second
         * as its open-window flag.
         */
        private fun updateStatusMessage(
            data: MediatorLiveData<Int>,
            classEntityRef: AtomicReference<ClassEntity?>,
            model: ClassDetailViewModel,
            firstFlag: AtomicReference<Boolean?>,
            secondFlag: AtomicReference<Boolean?>,
            thirdFlag: AtomicReference<Boolean?>,
        ) {
            val classEntity = classEntityRef.get()
            data.value = if (classEntity != null) {
                model.getBookingMessageResId(firstFlag, classEntityRef, model, secondFlag)
            } else {
                R.string.empty_message
            }
        }

        /** Both the add-to-calendar setting and the calendar permission allow adding to the calendar. */
        internal fun areBothFlagsSet(first: AtomicReference<Boolean?>, second: AtomicReference<Boolean?>): Boolean =
            bothSet(first, second)

        /** Fitmetrix is on, or the class can be booked. */
        internal fun eitherFlagSet(first: AtomicReference<Boolean?>, second: AtomicReference<Boolean?>): Boolean =
            first.get().orFalse() || second.get().orFalse()

        /**
         * The member can check in: self check-in is on, the class is booked and not checked in, and it starts
         * within the check-in window or is in progress.
         */
        internal fun checkBookingState(
            isSelfCheckInEnabled: AtomicReference<Boolean?>,
            isCheckedIn: AtomicReference<Boolean?>,
            isBooked: AtomicReference<Boolean?>,
            remainingTimeToStartInMinutes: AtomicReference<Int?>,
            checkInWindowInMinutes: AtomicReference<Int?>,
            isClassInProgress: AtomicReference<Boolean?>
        ): Boolean = isLocationGatedCheckInAllowed(
            isSelfCheckInEnabled, isCheckedIn, isBooked, remainingTimeToStartInMinutes, checkInWindowInMinutes, isClassInProgress
        )
    }

    // Set from the ClassLocator in applyConfiguration just before the spot reservation for that
    // locator is loaded.
    private var visitId: String? = null
    // Reservation id from a Reserved pick-a-spot result. While it is non-null, handleBookingAction
    // books directly instead of opening spot selection. finishPickASpotBooking consumes it, and
    // puts it back when confirmation fails.
    private var pendingVisitId: String? = null
    // The spot chosen in pick-a-spot. finishPickASpotBooking clears it and uses the captured value
    // to decide between reserveSpot and reserveAnySpot.
    private var spotId: String? = null
    // Reservation id passed into ClassWaitlistEvent and ClassFullEvent. clearPendingSpot resets it
    // at the start of each booking step.
    private var pendingSpotReservationId: String? = null
    // A non-null value sends finishClassBooking through finishPickASpotBooking instead of
    // completeBookingWithoutSpot. clearPendingSpot does not reset it, so it survives the earlier
    // booking steps.
    private var pendingSpotId: String? = null
    // Refreshed at the start of every loadClass from the selected subscriber client;
    // hasSelectedClient reports whether one was found.
    private var subscriberClientId: SubscriberClientId? = null
    // Set together with lastDeepLink by setScreenName and reported as the screen in every
    // breadcrumb.
    private var screenName: String = ""
    // Only stored and returned for the screen through setPendingRefresh and getPendingRefresh.
    private var pendingRefresh: Boolean = false

    // The central source: the child view models, the action mediators and the breadcrumbs all read
    // it. handleClassLoad writes it with setValue, so loading results must arrive on the main
    // thread. completeBookingWithoutSpot and refreshAction use postValue.
    private val classData = MutableLiveData<ClassEntity>()
    internal val classEntityLiveData: LiveData<ClassEntity> get() = classData
    // Written only by publishSettings, so every emission already carries the isBooked and
    // isWaiting flags for the class shown.
    private val bookingStateData = MutableLiveData(ClassSettings.default())
    // The last published settings. Each settings stream copies its own fields onto this value, so
    // class settings, check-in window and calendar settings accumulate instead of replacing one
    // another.
    private var latestSettings = ClassSettings.default()
    // Filled by getSpotReservation; clearPendingSpot posts null here, which still counts as an
    // emission for shouldShowSpotReservation.
    private val mutableSpotReservation = MutableLiveData<SpotReservation>()
    private val spotReservationData get() = mutableSpotReservation
    // Set synchronously at each loadClass and reused when the class is reloaded after booking,
    // check-in or cancellation.
    private val enrollmentFlag = MutableLiveData(false)
    // Written by setHeaderVisible and observed by calendarEnabled.
    private val headerVisible = MutableLiveData<Boolean>()
    // Posted true after a successful check-in, before the class is reloaded.
    private val mutableIsCheckedIn = MutableLiveData(false)
    // One-shot navigation and dialog actions. The same SingleLiveEvent is exposed as actionEvent
    // and actionState2, so one observer consumes each event.
    private val actionEvents = SingleLiveEvent<BookAction>()
    private val actionLiveData: LiveData<BookAction> = actionEvents
    val actionEvent: LiveData<BookAction> = actionEvents
    // One-shot UI messages, such as the required-info prompt and the waitlist results posted with
    // notify set.
    private val mutableMessages = SingleLiveEvent<UiEvent>()
    private val uiEvent: LiveData<UiEvent> = mutableMessages
    val messages: LiveData<UiEvent> = uiEvent
    // Emits each successfully loaded entity once; classDetailLiveData and classDetail expose the
    // same event.
    private val classEntityEvent = SingleLiveEvent<ClassEntity>()
    val classDetailLiveData: LiveData<ClassEntity> = classEntityEvent
    val classDetail: LiveData<ClassEntity> = classEntityEvent
    // Posted false at the start of every load and true when loading fails.
    private val reservationSuccess = MutableLiveData(false)
    // True when the location mode reports a single location, or when the location mode cannot be
    // read.
    private val locationModeDisabled = MutableLiveData(false)
    // Both this flag and selfCheckInEnabled come from the gym's enabledGpsSignIn setting.
    private val gymSettingsFlag = MutableLiveData(false)
    // Compared with the class site by isReservationChanged; it stays null until the selected
    // location flow succeeds.
    private var selectedLocation: WapLocationEntity? = null
    private var wapGlobalSettings: WapGlobalSettings2? = null
    private val selfCheckInEnabled = MutableLiveData(false)

    // Written by setScreenName and sent as the region of the screen-view event.
    private var lastDeepLink: String? = ""

    // Makes logScreenView report once; setScreenViewPending(true) arms it again.
    private var isFirstLoad: Boolean = true

    // A LiveData of the latest cart result paired with its loading flag. It is observed forever
    // from init and released in onCleared.
    private val cartState = cartRepository.getCartAndStatus()
    // A cart result is handled once its request has finished loading
    private val cartObserver = Observer<Pair<CartResult?, Boolean>> { (result, loading) ->
        if (!loading && result != null && result !is CartResult.Empty) handleClassTypeUpdate(result)
    }

    // The observers below share their latest inputs through these references.
    private val calendarEnabled = MediatorLiveData<Boolean>().apply {
        // These holders start at false and are handed to both observers along with the mediator,
        // so an update from either source can see the other source's last input.
        val addToCalendar = AtomicReference<Boolean?>(false)
        val permissionDenied = AtomicReference<Boolean?>(false)

        // Re-evaluated on every booking-state emission, which publishSettings produces.
        addSource(
            bookingStateData,
            Observer(ClassDetailViewModelCalendarEnabledClosure1x1(addToCalendar, this, permissionDenied))
        )
        // Re-evaluated whenever the screen reports header visibility through setHeaderVisible.
        addSource(
            headerVisible,
            Observer(ClassDetailViewModelCalendarEnabledClosure1x2(permissionDenied, this, addToCalendar))
        )
    }

    // Each class emission maps the class to a ClassConfiguration with both mapper flags false. It
    // then launches a coroutine that receives the mediator, the view model, that configuration and
    // the entity, so every reload starts another lookup.
    private val isPickASpot = MediatorLiveData<PickASpotResult>().apply {
        addSource(classData) {
            val configuration: ClassConfiguration = ClassDetailsMapper.toClassConfiguration(it, false, false)
            viewModelScope.launch(
                block = ClassDetailViewModelIsPickASpotClosure1x1x1(
                    this@apply,
                    this@ClassDetailViewModel,
                    configuration,
                    it
                )
            )
        }
    }
    // actionState and pickASpotResult are two names for the same isPickASpot mediator.
    private val actionState get() = isPickASpot
    private val pickASpotResult get() = isPickASpot

    // Feeds the check-in gate. The start offset starts at -1 and the window at 0, so the range
    // test fails until a class or settings emission stores real values.
    private val canCheckIn = MediatorLiveData<Boolean>().apply {
        val classLoaded = AtomicReference<Boolean?>(false)
        val classReady = AtomicReference<Boolean?>(false)
        val checkInWindow = AtomicReference<Int?>(0)
        val startOffset = AtomicReference<Int?>(-1)
        val classAllowsCheckIn = AtomicReference<Boolean?>(false)
        val checkedIn = AtomicReference<Boolean?>(false)

        // All three observers share the same six holders and the mediator. Settings, class and
        // self check-in changes each trigger one recomputation from the latest values of all
        // inputs.
        addSource(
            bookingStateData,
            Observer(
                ClassDetailViewModelCanCheckInClosure1x1(
                    checkInWindow, this, checkedIn, classReady, classLoaded, startOffset, classAllowsCheckIn
                )
            )
        )
        addSource(
            classData,
            Observer(
                ClassDetailViewModelCanCheckInClosure1x2(
                    classLoaded, classReady, startOffset, classAllowsCheckIn, this, checkedIn, checkInWindow
                )
            )
        )
        addSource(
            selfCheckInEnabled,
            Observer(
                ClassDetailViewModelCanCheckInClosure1x3(
                    checkedIn, this, classReady, classLoaded, startOffset, checkInWindow, classAllowsCheckIn
                )
            )
        )
    }

    // Gets the calendarEnabled LiveData plus the calendar and identity use cases. This view model
    // later pushes the enrollment flag, each loaded entity, each published setting and booking
    // success into it.
    private val classHeaderViewModel = ClassHeaderViewModel(
        calendarEnabled,
        getUserCalendars,
        addClassesToCalendar,
        hasRelatedUsers,
        getIdentityUserFirstName,
        getSelectedLocation,
        getWapGlobalSettings
    )
    // Each of these child view models is built on classData, so every class emission, including
    // reposts from refreshAction, reaches them directly.
    private val classUserViewModel: ClassUserViewModel = ClassUserViewModel(classData)
    private val classStaffViewModel = ClassStaffViewModel(classData)
    private val classLocationViewModel = ClassLocationViewModel(classData)
    // Receives reservations through showReservation in getSpotReservation; spotSelection exposes
    // the same instance.
    private val classInfoViewModel = ClassSpotReservationViewModel()
    val spotSelection: ClassSpotReservationViewModel get() = classInfoViewModel
    private val descriptionViewModel = ClassDescriptionViewModel(classData)
    // Gets the load error message on failure and null on success, so a later successful load
    // clears a shown error.
    private val emptyScreenViewModel = EmptyScreenViewModel()

    // Carries both booking failure states and cancellation states; getClassActionState and
    // cancelState expose this same instance.
    private val bookingState = MutableLiveData<CancelState>()
    private val cancelState get() = bookingState

    private val message = MediatorLiveData<Int>().apply {
        // bookingValid starts as true and the class holder starts as null. The message stays empty
        // until a class arrives, then becomes class_no_booking_online whenever the class reports
        // booking closed online.
        val showMaxReached = AtomicReference<Boolean?>(false)
        val bookingValid = AtomicReference<Boolean?>(true)
        val classEntity = AtomicReference<ClassEntity?>(null)
        val spotsAvailable = AtomicReference<Boolean?>(false)

        addSource(enrollmentFlag) {
            showMaxReached.set(it)
            updateStatusMessage(this, classEntity, this@ClassDetailViewModel, bookingValid, spotsAvailable, showMaxReached)
        }
        addSource(bookingStateData) {
            // Only a FitmetrixAvailable setting sets this flag; any other variant clears it on the
            // next settings emission.
            spotsAvailable.set(it.fitmetrixSettings is app.fitmetrix.FitmetrixSettings.FitmetrixAvailable)
            updateStatusMessage(this, classEntity, this@ClassDetailViewModel, bookingValid, spotsAvailable, showMaxReached)
        }
        addSource(classData) {
            classEntity.set(it)
            // For example, a class whose isBookingClosedOnline returns true stores false here, and
            // getBookingMessageResId then returns class_no_booking_online.
            bookingValid.set(!it.isBookingClosedOnline())
            updateStatusMessage(this, classEntity, this@ClassDetailViewModel, bookingValid, spotsAvailable, showMaxReached)
        }
    }

    // Starts as the empty message so shouldShowPrimaryAction stays false until a class is loaded.
    // Each of the four sources updates one holder and recomputes the text from all of them.
    val primaryActionText = MediatorLiveData<Int>().apply {
        val classEntity = AtomicReference<ClassEntity?>(null)
        val actionResponse = AtomicReference<Boolean?>(false)
        val loadingFlag = AtomicReference<Boolean?>(false)
        val bookedFlag = AtomicReference<Boolean?>(false)

        value = R.string.empty_message

        fun update() {
            val entity = classEntity.get()
            val text = entity?.getBookButtonText(
                getUserLoginStatus.isAuthenticated(),
                actionResponse.get().orFalse(),
                loadingFlag.get().orFalse(),
                bookedFlag.get().orFalse(),
                getCurrentUserId.invoke() != null
            ) ?: R.string.empty_message
            // A booked livestream is joined from the primary button
            val bookedLivestream = entity?.bookabilityState is BookingStatus.Booked && entity?.contentFormat is BookingState.Livestream
            // For example, a Booked class with Livestream content whose entity gives no primary
            // text ends up with action_join_live_stream. primaryAction then routes that text to
            // the livestream flow.
            value = if (text == R.string.empty_message && bookedLivestream) R.string.action_join_live_stream else text
        }

        addSource(classData) { classEntity.set(it); update() }
        // The pick-a-spot flag is true only for a SpotResult, whatever its spot count.
        addSource(isPickASpot) { actionResponse.set(it is PickASpotResult.SpotResult); update() }
        // The check-in gate result is passed to getBookButtonText in its third position.
        addSource(canCheckIn) { loadingFlag.set(it); update() }
        addSource(bookingStateData) {
            bookedFlag.set(it.fitmetrixSettings is app.fitmetrix.FitmetrixSettings.FitmetrixAvailable)
            update()
        }
    }

    // The icon is null for every text except the livestream one, so null values are posted on
    // purpose.
    @SuppressLint("NullSafeMutableLiveData")
    val primaryActionIcon = MediatorLiveData<Int>().apply {
        value = null
        addSource(primaryActionText) {
            // Follows primaryActionText, so the icon changes in the same pass as the primary text.
            value = if (it == R.string.action_join_live_stream) R.drawable.ic_livestream else null
        }
    }

    // Recomputed through updateButtonText from the latest class and a flag that is true when
    // pick-a-spot returned a SpotResult.
    val secondaryActionText = MediatorLiveData<Int>().apply {
        val classEntity = AtomicReference<ClassEntity?>(null)
        val notBooked = AtomicReference<Boolean?>(false)
        value = R.string.empty_message

        addSource(classData) {
            classEntity.set(it)
            updateButtonText(this, classEntity, this@ClassDetailViewModel, notBooked)
        }
        addSource(isPickASpot) {
            notBooked.set(it is PickASpotResult.SpotResult)
            updateButtonText(this, classEntity, this@ClassDetailViewModel, notBooked)
        }
    }

    private val isBookingInProgress = MutableLiveData(false)

    val shouldShowStaff = MediatorLiveData<Boolean>().apply {
        val showClass = AtomicReference<Boolean?>(false)
        val showStatus = AtomicReference<Boolean?>(false)

        // A class emission sets the show flag and a settings emission clears the blocking flag, so
        // the result becomes true once any class has loaded.
        addSource(classData) { showClass.set(true); value = isSetAndNotBlocked(showClass, showStatus) }
        addSource(bookingStateData) { showStatus.set(false); value = isSetAndNotBlocked(showClass, showStatus) }
    }

    // Returned by getLoadingState; nothing in this view model writes it.
    private val isLoading = MutableLiveData(false)

    private val shouldShowSpotReservation = MediatorLiveData<Boolean>().apply {
        val classSupported = AtomicReference<Boolean?>(false)
        val showStatus = AtomicReference<Boolean?>(false)
        // Starts as null so the reservation section stays hidden until mutableSpotReservation
        // emits, even for a booked pick-a-spot class.
        val isBooked = AtomicReference<Boolean?>(null)

        addSource(classData) {
            // Only a Booked class can show the reservation section. For example, a Booked class, a
            // SpotResult and any reservation emission give true.
            classSupported.set(it.bookabilityState is BookingStatus.Booked)
            value = isReadyWithValue(classSupported, showStatus, isBooked)
        }
        addSource(isPickASpot) {
            showStatus.set(it is PickASpotResult.SpotResult)
            value = isReadyWithValue(classSupported, showStatus, isBooked)
        }
        addSource(mutableSpotReservation) {
            isBooked.set(it != null)
            value = isReadyWithValue(classSupported, showStatus, isBooked)
        }
    }

    // A null or blank description hides the description section.
    private val shouldShowDescription = Transformations.map(classData) {
        it?.description.orEmpty().isNotBlank()
    }

    private val shouldShowActions = MediatorLiveData<Boolean>().apply {
        val settingsLoaded = AtomicReference<Boolean?>(false)
        val isBooked = AtomicReference<Boolean?>(false)
        val classLoaded = AtomicReference<Boolean?>(false)
        val calendarEnabled = AtomicReference<Boolean?>(false)
        val pickASpotResponse = AtomicReference<Boolean?>(false)
        val classBookable = AtomicReference<Boolean?>(false)

        fun update() {
            value = isOptionAllowed(classLoaded, isBooked, calendarEnabled, classBookable, pickASpotResponse)
        }

        // Any enrollment emission, including the initial false, sets this holder to true; the
        // flag's value is not used here.
        addSource(enrollmentFlag) { calendarEnabled.set(true); update() }
        addSource(classData) {
            classLoaded.set(true)
            // A booked class uses the enrollment-seen holder as its allow flag. Any other class
            // uses "not past", so an unbooked class that has already happened hides the actions.
            isBooked.set(it.bookabilityState is BookingStatus.Booked)
            classBookable.set(!it.isPast)
            update()
        }
        addSource(bookingStateData) { settingsLoaded.set(true); update() }
        // Pick-a-spot emissions always reset the blocking holder to false before recomputing.
        addSource(isPickASpot) { pickASpotResponse.set(false); update() }
    }

    val shouldShowPrimaryAction = MediatorLiveData<Boolean>().apply {
        // Hidden exactly when the text is the empty message.
        addSource(primaryActionText) { value = it != R.string.empty_message }
    }

    val shouldShowSecondaryAction = MediatorLiveData<Boolean>().apply {
        // Also hidden for action_book_multiple, so that text never shows as a secondary button.
        addSource(secondaryActionText) { value = it != R.string.empty_message && it != R.string.action_book_multiple }
    }

    val isInitialized = MediatorLiveData<Boolean>().apply {
        value = false
        // Starts false; its observer receives the mediator and this view model on each class
        // emission.
        addSource(classData, Observer(ClassDetailViewModelIsInitializedClosure1x1(this, this@ClassDetailViewModel)))
    }

    // Drives the refresh spinner. resetState sets it true, and it turns false when the pending
    // counter drops below 1 or when publishClassState runs.
    private val isLoadingLiveData = MutableLiveData(false)
    val isRefreshing: LiveData<Boolean> = isLoadingLiveData

    // Reset to 1 rather than incremented. For example, executeBookingAction sets 1,
    // handleBookingAction ends at 0 and hides the spinner, and onActionFinished then takes it to
    // -1, which still counts as finished.
    private val pendingActionCount: AtomicInteger = AtomicInteger(0)

    val fitmetrixEnabled = MediatorLiveData<Boolean>().apply {
        val isBooked = AtomicReference<Boolean?>(false)
        val bookingEnabled = AtomicReference<Boolean?>(false)

        // Both observers share the two holders and the mediator, so settings and class emissions
        // recompute from each other's latest inputs.
        addSource(
            bookingStateData,
            Observer(ClassDetailViewModelFitmetrixEnabledClosure1x1(isBooked, this, bookingEnabled))
        )
        addSource(
            classData,
            Observer(ClassDetailViewModelFitmetrixEnabledClosure1x2(bookingEnabled, this, isBooked))
        )
    }

    // The button label is mapped from every booking-state emission.
    private val fitmetrixButtonLabel = Transformations.map(bookingStateData, ClassDetailViewModelFitmetrixButtonLabelClosure)

    init {
        // For example, a non-single-location mode gives enabled true and posts false for
        // locationModeDisabled. A failure is logged and treated as disabled.
        getLocationMode.invoke().asComposeResult().onEach { result ->
            val enabled = when (result) {
                is Result2.ComposeSuccess -> !result.data.isSingleLocation
                is Result2.ComposeFailure -> {
                    Timber.e(result.error, "Error fetching location mode.")
                    false
                }
            }
            locationModeDisabled.postValue(!enabled)
        }.launchIn(viewModelScope)

        // A failure is logged and replaced by default settings, so the check-in window and booking
        // flags still get published.
        getClassSettings.invoke().asComposeResult().onEach { result ->
            val classSettings = when (result) {
                is Result2.ComposeSuccess -> result.data
                is Result2.ComposeFailure -> {
                    Timber.e(result.error, "Error fetching class settings. Emitting default values ")
                    bookstatus.BookingStatus.default()
                }
            }
            // A failure while reading the check-in window gives a window of 0 minutes.
            val checkInWindow = runCatching { signInClient.checkInWindowInMinutes() }.getOrDefault(0)
            // Copies onto latestSettings, so calendar settings from the gym stream are kept when
            // class settings arrive later, and the other way round.
            publishSettings(latestSettings.copy(classSettings = classSettings, checkInWindowInMinutes = checkInWindow))
        }.launchIn(viewModelScope)

        getGymSettings.invoke().asComposeResult().onEach { result ->
            if (result is Result2.ComposeSuccess) {
                // The same GPS sign-in setting feeds both the gym flag and the self check-in
                // source of canCheckIn.
                gymSettingsFlag.postValue(result.data.enabledGpsSignIn)
                selfCheckInEnabled.postValue(result.data.enabledGpsSignIn)
                // Only the add-to-calendar field changes here; failures of the gym settings stream
                // publish nothing.
                publishSettings(latestSettings.copy(addCalendarEnabled = result.data.enabledAddToCalendar))
            }
        }.launchIn(viewModelScope)

        getSelectedLocation.invoke().asComposeResult().onEach { result ->
            if (result is Result2.ComposeSuccess) {
                // Stored for isReservationChanged, then the selected member's name is refreshed.
                selectedLocation = result.data
                onFlagsChanged()
            }
        }.launchIn(viewModelScope)

        // getWapGlobalSettings is a single call, so it is wrapped in a one-element flow to go
        // through the same ComposeResult handling as the other streams.
        flow { emit(getWapGlobalSettings()) }.asComposeResult().onEach { result ->
            if (result is Result2.ComposeSuccess) {
                wapGlobalSettings = result.data
                onFlagsChanged()
            }
        }.launchIn(viewModelScope)

        // The member chosen in the family chooser is the one the class is booked for
        familyAccountMembers.observe().onEach { onFlagsChanged() }.launchIn(viewModelScope)

        // observeForever has no lifecycle owner, so the observer stays registered until onCleared
        // removes it.
        cartState.observeForever(cartObserver)
    }

    // Holds a lambda for the screen to run later. clearPendingAction posts an empty lambda rather
    // than null, so observers always receive something they can invoke.
    private val mutablePendingAction = MediatorLiveData<() -> Unit>()
    val pendingAction: LiveData<() -> Unit> = mutablePendingAction
    private val pendingActionHandler get() = mutablePendingAction

    // region - Binding API

    fun getEmptyScreenViewModel(): EmptyScreenViewModel = emptyScreenViewModel
    fun getSpotReservationViewModel(): ClassSpotReservationViewModel = classInfoViewModel
    fun getHeaderViewModel(): ClassHeaderViewModel = classHeaderViewModel
    fun getDescriptionViewModel(): ClassDescriptionViewModel = descriptionViewModel
    fun getStaffViewModel(): ClassStaffViewModel = classStaffViewModel
    fun getClassUserViewModel(): ClassUserViewModel = classUserViewModel
    fun getLocationViewModel(): ClassLocationViewModel = classLocationViewModel
    fun getClassStaffViewModel(): ClassStaffViewModel = classStaffViewModel
    fun getClassLocationViewModel(): ClassLocationViewModel = classLocationViewModel
    fun getCancelVisible(): LiveData<Boolean> = shouldShowSecondaryAction
    fun getShowHeader(): LiveData<Boolean> = fitmetrixEnabled
    fun getWaitlistVisible(): LiveData<Boolean> = shouldShowDescription
    fun getClassCount(): LiveData<Int> = message
    fun getCapacityCount(): LiveData<Int> = primaryActionIcon
    fun getReservationSuccess(): MutableLiveData<Boolean> = reservationSuccess
    fun getSecondaryButtonEnabled(): LiveData<Boolean> = shouldShowSpotReservation
    fun getFooterVisible(): LiveData<Boolean> = shouldShowActions
    fun getSecondaryButtonTextRes(): LiveData<Int> = secondaryActionText
    fun getSecondaryActionText(): LiveData<Int> = secondaryActionText
    fun getBookVisible(): LiveData<Boolean> = shouldShowPrimaryAction
    fun getCheckInVisible(): LiveData<Boolean> = shouldShowSecondaryAction
    fun getPrimaryButtonEnabled(): LiveData<Boolean> = shouldShowStaff
    fun getLocationVisible(): MutableLiveData<Boolean> = locationModeDisabled
    fun getReservedCount(): LiveData<Int> = primaryActionText
    fun getPrimaryButtonText(): LiveData<String> = fitmetrixButtonLabel
    fun getMessage(): LiveData<Int> = message
    // Both header flag queries read the same development flag.
    fun isHeaderV2Enabled(): Boolean = DevelopmentFlags.CLASS_DETAIL_HEADER_UPDATE.isEnabled
    fun isHeaderUpdateEnabled(): Boolean = DevelopmentFlags.CLASS_DETAIL_HEADER_UPDATE.isEnabled
    fun isLoading(): LiveData<Boolean> = isRefreshing
    fun getLoadingState(): MutableLiveData<Boolean> = isLoading
    fun getPendingRefresh(): Boolean = pendingRefresh
    fun getScreenName(): String = screenName
    fun getClassActionState(): MutableLiveData<CancelState> = bookingState
    fun getFitmetrixButtonLabel(): LiveData<String> = fitmetrixButtonLabel
    fun getCalendarEnabled(): LiveData<Boolean> = calendarEnabled

    // Gives the screen the same entry point as primaryAction.
    fun performPrimaryAction() = primaryAction()

    // endregion

    val actionState2: LiveData<BookAction>
        get() = actionLiveData

    // classDataLive exposes classData without its setters; primaryActionVisible mirrors the
    // refresh spinner.
    val classDataLive: LiveData<ClassEntity>
        get() = classData

    val pricingState: LiveData<Pair<CartResult?, Boolean>>
        get() = cartState

    val primaryActionVisible: LiveData<Boolean>
        get() = isRefreshing

    override fun onCleared() {
        // Removing the forever observer before super.onCleared stops cart results from calling
        // back into a cleared view model.
        cartState.removeObserver(cartObserver)
        super.onCleared()
    }

    // region - Loading

    fun loadClass(
        id: Long,
        siteId: Long,
        isEnrollment: Boolean,
        onLoaded: (ClassEntity) -> Unit = {}
    ) {
        // Written with setValue, so loadClass must be called on the main thread; the header gets
        // the same flag right away.
        enrollmentFlag.value = isEnrollment
        classHeaderViewModel.setEnrollment(isEnrollment)
        // The reset, the client lookup and the load all run in one coroutine, so the client id is
        // set before any class result arrives.
        viewModelScope.launch {
            // reload a fresh class
            resetState()
            reservationSuccess.postValue(false)
            // The selected subscriber client is looked up on every load, so a member switch is
            // picked up on the next reload.
            val subscriberClientId = selectedSubscriberClientId()
            setSubscriberClientId(subscriberClientId)
            // The details flow is collected in the launching coroutine's scope. Every emission
            // runs handleClassLoad and the onLoaded callback, so a flow that emits more than once
            // calls the callback more than once.
            classDetailsStore(ClassDetailsStateRequest(id, siteId)).asComposeResult()
                .onEach {
                    handleClassLoad(it, onLoaded)
                }.launchIn(this)
        }
    }

    // Every result, success or failure, ends with completeBookingFlow, so the first emission after
    // resetState hides the spinner.
    private fun handleClassLoad(result: Result2<ClassDetailsState>, onLoaded: (ClassEntity) -> Unit) {
        when (result) {
            is Result2.ComposeSuccess -> {
                val entity = result.data.classEntity
                // The class is written before publishSettings so the published isBooked and
                // isWaiting flags reflect the newly loaded bookability state.
                classData.value = entity
                classHeaderViewModel.setClassEntity(entity)
                publishSettings(latestSettings)
                classEntityEvent.value = entity
                emptyScreenViewModel.setError(null)
                onLoaded(entity)
            }
            is Result2.ComposeFailure -> {
                Timber.e(result.error, "Error loading the class")
                // The empty screen shows the error message and reservationSuccess is posted true;
                // classData keeps its previous value.
                emptyScreenViewModel.setError(result.error.message)
                reservationSuccess.postValue(true)
            }
        }
        completeBookingFlow()
    }

    /** The settings with whether the member holds the class shown, for the buttons and the header. */
    private fun publishSettings(settings: ClassSettings) {
        // For example, a Booked class publishes isBooked true and isWaiting false, and a
        // Waitlisted class publishes the reverse. With no class loaded both are false.
        val state = classData.value?.bookabilityState
        val status = settings.copy(isBooked = state is BookingStatus.Booked, isWaiting = state is BookingStatus.Waitlisted)
        latestSettings = status
        classHeaderViewModel.setCalendarEntity(status)
        // Posted, so observers of bookingStateData see the value on a later main-thread pass;
        // latestSettings and the header are updated at once.
        bookingStateData.postValue(status)
    }

    // Both helpers reload without an onLoaded callback, keeping the given enrollment flag.
    private fun loadClassDetailsDefault(classId: Long, siteId: Long, isEnrollment: Boolean) =
        loadClass(classId, siteId, isEnrollment)

    private fun loadClassDetails(classId: Long, siteId: Long, isEnrollment: Boolean) =
        loadClass(classId, siteId, isEnrollment)

    private fun setSubscriberClientId(clientId: SubscriberClientId?) {
        subscriberClientId = clientId
    }

    private fun onFlagsChanged() {
        // A null selected member passes a null first name.
        classUserViewModel.setSelectedUser(familyAccountMembers()?.firstName)
    }

    internal fun applyConfiguration(classLocator: ClassLocator, classConfiguration: ClassConfiguration) {
        // The locator value becomes the visit id before the reservation lookup, and the same value
        // is passed to that lookup.
        visitId = classLocator.value
        getSpotReservation(classLocator.value, classConfiguration)
    }

    internal fun onPickASpotLoaded() {
        // Hides the spinner without touching the pending counter.
        publishClassState()
    }

    // endregion

    // region - State

    private fun resetState() {
        // Setting the counter to 1 means a new flow discards any count left over from an earlier
        // flow instead of adding to it.
        pendingActionCount.set(1)
        isLoadingLiveData.postValue(true)
    }

    private fun completeBookingFlow() {
        // decrementAndGet keeps the count correct when several coroutines finish; anything below
        // 1, including negative values from extra calls, hides the spinner.
        val pendingActions = pendingActionCount.decrementAndGet()
        if (pendingActions < 1) {
            isLoadingLiveData.postValue(false)
        }
    }

    // hideProgress, onActionFinished and finishBooking all decrement the same counter as
    // completeBookingFlow.
    private fun hideProgress() = completeBookingFlow()

    private fun onActionFinished() = completeBookingFlow()

    private fun finishBooking() = completeBookingFlow()

    private fun publishClassState() {
        // Hides the spinner directly; the counter keeps its value until the next resetState.
        isLoadingLiveData.postValue(false)
    }

    private fun refreshAction() {
        // Reposts the current class so every mediator and child view model recomputes; nothing
        // happens when no class is loaded.
        classData.value?.let { classData.postValue(it) }
    }

    private fun refreshActionState() {
        // Hides the spinner, then starts a full reload of the current class with the stored
        // enrollment flag.
        publishClassState()
        classData.value?.let {
            loadClass(it.classId, it.location.siteId.toLong(), enrollmentFlag.value.orFalse())
        }
    }

    private fun postMessage(@StringRes messageId: Int, notify: Boolean, error: String? = null) {
        // The error is logged whether or not the message is shown.
        if (error != null) Timber.e(error)
        // Only a true notify emits the message.
        if (notify) mutableMessages.postValue(UiEvent.Message(messageId))
    }

    // postStatus, logBookingError and postBookingError all send the book-class breadcrumb.
    private fun postStatus(status: BreadcrumbStatus, errorMessage: String? = null) =
        sendBookClassBreadcrumb(status, errorMessage)

    private fun logBookingError(status: BreadcrumbStatus, errorMessage: String? = null) =
        sendBookClassBreadcrumb(status, errorMessage)

    private fun postBookingError(status: BreadcrumbStatus, errorMessage: String? = null) =
        sendBookClassBreadcrumb(status, errorMessage)

    // Sends the check-in breadcrumb.
    private fun trackEvent(status: BreadcrumbStatus, errorMessage: String? = null) =
        sendCheckInBreadcrumb(status, errorMessage)

    // Cancellation breadcrumbs always go out with the waitlist flag false.
    private fun trackCancelEvent(status: BreadcrumbStatus, isLate: Boolean, message: String? = null) =
        sendClassBookingBreadcrumb(status, isLate, false, message)

    private fun clearPendingAction() {
        // An empty lambda replaces the queued action so the screen has nothing to rerun.
        mutablePendingAction.postValue {}
    }

    private fun onPendingActionHandled() = clearPendingAction()

    // A failed lookup counts as not needing information, so the secondary action goes ahead.
    private suspend fun needsRequiredInfo(): Boolean =
        when (val info = SuspendComposeResult.execute { hasRequiredInfo.invoke() }) {
            is Result2.ComposeSuccess -> !info.data.isComplete()
            is Result2.ComposeFailure -> false
        }

    // The site count in breadcrumbs comes from the cached locations.
    private suspend fun getSubscriberSites(): List<WapLocationEntity> = locationRepository.getCachedLocations()

    // endregion

    // region - Breadcrumbs

    private fun sendBookClassBreadcrumb(status: BreadcrumbStatus, errorMessage: String? = null) {
        // Launched because the site count may come from a suspend call; the class values are read
        // when the coroutine runs, not when the breadcrumb was requested.
        viewModelScope.launch {
            // Without authentication only a single site is counted
            val siteCount = if (!IsUserAuthenticated()) 1 else getSubscriberSites().size
            val classEntity = classData
            // Waitlist is decided from bookingStatus here, while other code decides it from
            // bookabilityState.
            val isWaitlist = classEntity.value?.bookingStatus == BookingStatus.Waitlist
            logBreadcrumb(
                BreadcrumbNames.bookClass,
                NewRelicLog.BreadcrumbType.FEATURE,
                if (isWaitlist) BreadcrumbTypes.waitlist else BreadcrumbTypes.classVisit,
                ScreenName(getScreenName()),
                BreadcrumbScreens.classDetails,
                BreadcrumbActions.book,
                status,
                errorMessage,
                classEntity.value?.id,
                classEntity.value?.location?.name,
                familyAccountMembers() != null,
                classEntity.value?.bookingState is BookingState.Online,
                pickASpotResult.value is PickASpotResult.Available,
                enrollmentFlag.value.orFalse(),
                classEntity.value?.location?.id,
                siteCount
            )
            // Only a success breadcrumb also sends the experiment event, named waitlisted or
            // booked from the same bookingStatus check.
            if (status == BreadcrumbStatuses.success) {
                val eventName = if (classEntity.value?.bookingStatus == BookingStatus.Waitlist) {
                    EventName(EventsToSendForExperiments.CLASS_WAITLISTED_SUCCESS.value)
                } else {
                    EventName(EventsToSendForExperiments.CLASS_BOOKED_SUCCESS.value)
                }
                trackExperimentEvent(
                    eventName,
                    if (classEntity.value?.bookingStatus == BookingStatus.Waitlist) BreadcrumbTypes.waitlist else BreadcrumbTypes.classVisit,
                    ScreenName(getScreenName()),
                    BreadcrumbScreens.classDetails.name
                )
            }
        }
    }

    // The action is lateCancel when isLate is set; the other fields match the book-class
    // breadcrumb.
    private fun sendClassBookingBreadcrumb(
        status: BreadcrumbStatus,
        isLate: Boolean = false,
        isWaitlist: Boolean = false,
        errorMessage: String? = null
    ) {
        val classEntity = classData
        logBreadcrumb(
            BreadcrumbNames.cancelClass,
            NewRelicLog.BreadcrumbType.FEATURE,
            if (isWaitlist) BreadcrumbTypes.waitlist else BreadcrumbTypes.classVisit,
            ScreenName(screenName),
            BreadcrumbScreens.classDetails,
            if (isLate) BreadcrumbActions.lateCancel else BreadcrumbActions.cancel,
            status,
            errorMessage,
            classEntity.value?.id,
            classEntity.value?.location?.name,
            familyAccountMembers() != null,
            classEntity.value?.bookingState is BookingState.Online,
            pickASpotResult.value is PickASpotResult.Available,
            enrollmentFlag.value.orFalse(),
            classEntity.value?.location?.id
        )
    }

    // Always typed as a class visit, with the check-in action.
    private fun sendCheckInBreadcrumb(status: BreadcrumbStatus, errorMessage: String? = null) {
        val classEntity = classData
        logBreadcrumb(
            BreadcrumbNames.checkIn,
            NewRelicLog.BreadcrumbType.FEATURE,
            BreadcrumbTypes.classVisit,
            ScreenName(screenName),
            BreadcrumbScreens.classDetails,
            CheckInActions.checkIn,
            status,
            errorMessage,
            classEntity.value?.id,
            classEntity.value?.location?.name,
            familyAccountMembers() != null,
            classEntity.value?.bookingState is BookingState.Online,
            pickASpotResult.value is PickASpotResult.Available,
            enrollmentFlag.value.orFalse(),
            classEntity.value?.location?.id
        )
    }

    // endregion

    // region - Primary action

    fun primaryAction() {
        // An unauthenticated user gets a ReloadEvent and nothing is booked.
        if (userLoginStatus.isAuthenticated()) {
            // When the class belongs to a site other than the selected location, the action is
            // queued. The queued lambda runs primaryAction again, and queues itself once more if
            // the sites still differ.
            if (isReservationChanged()) {
                // Queue the action so it runs again later
                mutablePendingAction.postValue {
                    primaryAction()
                    clearPendingAction()
                }
            } else {
                // Dispatches on the current primary button text. The three booking texts all book
                // the current class, and any other text, including the empty message, does
                // nothing.
                when (primaryActionText.value) {
                    R.string.action_book_now -> bookSpot()
                    R.string.class_waitlist_button -> bookSpot()
                    R.string.action_book_your_spot -> bookSpot()
                    R.string.action_join_live_stream -> this.executeLivestreamAction()
                    R.string.class_check_in -> executeCheckingInAction()
                    else -> { }
                }
            }
        } else {
            actionEvents.postValue(BookAction.BookingEvent.ReloadEvent)
        }
    }

    // Books the class currently held in classData.
    private fun bookSpot() = executeBookingAction(classData.value)

    fun postSignIn() {
        // Without a loaded class nothing happens. Otherwise the class is reloaded and
        // primaryAction runs from the onLoaded callback, after the new entity has been stored.
        val data = classData.value ?: return
        loadClass(data.classId, data.location.siteId.toLong(), enrollmentFlag.value.asBoolean()) {
            primaryAction()
        }
    }

    /**
     * Resets the booking state and refreshes the primary action.
     */
    fun continueBooking() {
        // The reset is followed by a repost of the current class and then a full reload, which
        // hides the spinner first.
        viewModelScope.launch {
            resetState()
            refreshAction()
            refreshActionState()
        }
    }

    private fun executeBookingAction(classEntity: ClassEntity? = null) {
        // An explicit class wins, then the current class; with neither, nothing is attempted and
        // no breadcrumb is sent.
        val safeClassEntity = classEntity ?: classData.value ?: return
        // The attempt breadcrumb is sent before the coroutine starts.
        postBookingError(BreadcrumbStatuses.attempt)
        viewModelScope.launch {
            resetState()
            runBookingAction(safeClassEntity)
            onActionFinished()
        }
    }

    private suspend fun runBookingAction(classEntity: ClassEntity) = handleBookingAction(classEntity)

    private suspend fun handleBookingAction(classEntity: ClassEntity) {
        // Clears the reservation id and reservation at the start. pendingVisitId and pendingSpotId
        // are left intact for the branches below.
        clearPendingSpot()

        // A failure to read the required-info status ends with CancelConfirmedState and no
        // booking.
        when (val hasRequiredInfoResult = SuspendComposeResult.execute { hasRequiredInfo.invoke() }) {
            is Result2.ComposeFailure -> {
                logBookingError(
                    status = BreadcrumbStatuses.failure,
                    errorMessage = "Book class error - Get subscriber client has required info error"
                )
                bookingState.postValue(CancelState.CancelConfirmedState)
            }

            is Result2.ComposeSuccess -> {
                val info = hasRequiredInfoResult.value
                // The client id is read again here rather than taken from the value stored at load
                // time.
                val clientId = selectedSubscriberClientId()

                // Three cases. Booking goes ahead directly when a reservation is pending, when
                // pick-a-spot did not return a SpotResult with more than 0 free spots, or when the
                // class is neither Available nor BookablePaid. For example, an Available class
                // with a SpotResult of 3 free spots and nothing pending goes to spot selection.
                when {
                    // Book directly unless a spot can be picked first
                    pendingVisitId != null ||
                        !actionState.value.hasAvailableSpots() ||
                            (
                                classEntity.bookabilityState !is BookingStatus.Available &&
                                    classEntity.bookabilityState !is BookingStatus.BookablePaid
                            ) -> {
                        // Direct booking needs complete info, consent and a client id. Otherwise
                        // the user gets a RequiredInfo prompt.
                        if (info.isComplete() && info.hasConsent() && clientId != null) {
                            // A null action, meaning no booking state or no check-in id, ends here
                            // with nothing booked.
                            bookForClient(clientId, classEntity)?.let { bookAction ->
                                val siteId = classEntity.location.siteId.toLong()
                                // Perform booking
                                when (bookAction) {
                                    is BookAction.BookingEvent.BookClassEvent -> {
                                        // With the cart flag on, the quick book goes through the
                                        // cart repository and its outcome comes back through
                                        // cartObserver. Otherwise the client is added to the class
                                        // directly.
                                        if (DevelopmentFlags.CLASS_QUICK_BOOK_FROM_CART_REPOSITORY.isEnabled()) {
                                            bookClassFromCart(siteId, classEntity.classId, false)
                                        } else {
                                            bookClassAtSite(classEntity, siteId)
                                        }
                                    }

                                    is BookAction.BookingEvent.RequestWaitlistEvent -> {
                                        // The waitlist follows the same flag split, passing true
                                        // for waitlisting to the cart path.
                                        if (DevelopmentFlags.CLASS_QUICK_BOOK_FROM_CART_REPOSITORY.isEnabled()) {
                                            bookClassFromCart(siteId, classEntity.classId, true)
                                        } else {
                                            requestWaitList(classEntity, siteId)
                                        }
                                    }

                                    is BookAction.BookingEvent.BuyPassEvent,
                                    is BookAction.BookingEvent.OpenFitmetrixEvent -> {
                                        // Buying a pass and opening Fitmetrix are forwarded to the
                                        // screen unchanged.
                                        actionEvents.postValue(bookAction)
                                    }

                                    else -> {
                                        Timber.d("Primary action triggered with nothing to do")
                                    }
                                }
                            }
                        } else {
                            logBookingError(
                                status = BreadcrumbStatuses.failure,
                                errorMessage = "Book class error - Missing requirements"
                            )
                            mutableMessages.postValue(UiEvent.RequiredInfo(info))
                        }
                    }

                    // Spot selection checks only consent and a client id; the completeness check
                    // applies to direct booking only.
                    !info.hasConsent() || clientId == null -> {
                        logBookingError(
                            status = BreadcrumbStatuses.failure,
                            errorMessage = "Book class error - Missing requirements"
                        )
                        mutableMessages.postValue(UiEvent.RequiredInfo(info))
                    }

                    else -> {
                        // Pick a spot before booking
                        val configuration = ClassDetailsMapper.toClassConfiguration(classEntity, false, false)
                        // Opens spot selection with the class configuration built with both mapper
                        // flags false.
                        actionEvents.postValue(
                            loadClassBookingInfo(
                                classEntity.name,
                                configuration
                            )
                        )
                    }
                }
            }
        }

        // Runs once for every path, including the early failure one.
        completeBookingFlow()
    }

    private suspend fun bookForClient(clientId: SubscriberClientId, classEntity: ClassEntity): BookAction? =
        getBookingAction(clientId, classEntity)

    private suspend fun getBookingAction(
        clientId: SubscriberClientId,
        classEntity: ClassEntity,
    ): BookAction? {
        // No booking state gives no action at all.
        val currentBookingState = bookingStateData.value ?: return null
        val fitmetrixSettings = currentBookingState.fitmetrixSettings
        // Any Fitmetrix setting other than FitmetrixAvailable resolves the action without a
        // check-in id.
        if (fitmetrixSettings !is app.fitmetrix.FitmetrixSettings.FitmetrixAvailable) {
            return classEntity.resolveBookingAction(fitmetrixSettings)
        }

        // With Fitmetrix available the action needs the client's check-in id; a null id gives no
        // action.
        val checkInId = checkInIdUseCase(CheckInIdParams(clientId))
        return checkInId?.let {
            classEntity.resolveBookingAction(fitmetrixSettings, it)
        }
    }

    private suspend fun bookClassFromCart(
        siteId: Long,
        classId: Long,
        isWaitlisting: Boolean
    ) {
        clearPendingSpot()
        val identityId = selectedIdentityUserId()?.value
        // The quick book's return value isn't read here. Cart outcomes reach handleClassTypeUpdate
        // through cartObserver once loading ends.
        cartRepository.quickBook(
            siteId.toString(),
            identityId.toString(),
            classId,
            isWaitlisting
        )

    }

    // Passes straight through to bookClassInstance.
    private suspend fun bookClassAtSite(classEntity: ClassEntity, siteId: Long) = bookClassInstance(classEntity, siteId)

    private suspend fun bookClassInstance(
        currentClassEntity: ClassEntity,
        siteId: Long,
    ) {
        clearPendingSpot()
        // The add-client call is wrapped so thrown errors become a ComposeFailure instead of
        // escaping the coroutine.
        val addClient = SuspendComposeResult {
            addClientToClass(
                AddClientToClassParams(currentClassEntity.classId)
            )
        }

        when (addClient) {
            is Result2.ComposeSuccess -> {
                // The success breadcrumb goes out before finishClassBooking(null), which fetches
                // the class again.
                postBookingError(BreadcrumbStatuses.success)

                Analytics.getInstance().logEvent(
                    "CrossRegionalAddClientsToClasses",
                    mapOf(
                        "classID" to currentClassEntity.classId.toString(),
                    )
                )
                finishClassBooking(null)
            }

            is Result2.ComposeFailure -> {
                // A failure logs the thrown message, reports whether the class was waitlist-full,
                // shows CancelConfirmedState and reloads the class.
                postBookingError(
                    status = BreadcrumbStatuses.failure,
                    errorMessage = "Book class error - ${addClient.throwable.message}"
                )

                Analytics.getInstance().logEvent(
                    "CrossRegionalAddClientsToClasses",
                    mapOf(
                        "classID" to currentClassEntity.classId.toString(),
                        "errorMessage" to addClient.throwable.message.toString(),
                        "isWaitList" to (currentClassEntity.bookabilityState is BookingStatus.ClassStatusWaitlistFull).toString(),
                    )
                )
                bookingState.postValue(CancelState.CancelConfirmedState)
                loadClassDetails(
                    currentClassEntity.classId,
                    siteId,
                    enrollmentFlag.value.isTrue()
                )
            }
        }
        // Decrements the counter after both outcomes.
        completeBookingFlow()
    }

    private suspend fun requestWaitList(classEntity: ClassEntity, siteId: Long) {
        clearPendingSpot()
        // The waitlist request passes true as the second ClientClassRequest argument.
        val result = SuspendComposeResult.execute {
            addClientToClass.addClient(ClientClassRequest(classEntity.classId, true))
        }
        when (result) {
            is Result2.ComposeSuccess -> {
                postStatus(BreadcrumbStatuses.success)
                Analytics.getInstance().logEvent(
                    "CrossRegionalWaitlistClientsToClasses",
                    mapOf("classID" to classEntity.classId.toString())
                )
                // On success the screen is told first, then the class is reloaded so its state
                // shows as waitlisted.
                actionEvents.postValue(BookAction.BookingEvent.RequestWaitlistSuccessEvent(classEntity))
                loadClassDetailsDefault(classEntity.classId, siteId, enrollmentFlag.value.orFalse())
            }
            is Result2.ComposeFailure -> {
                postStatus(BreadcrumbStatuses.failure, "Book waitlist error - " + result.error.message)
                // The failure is reported under the same analytics event name as a failed booking,
                // with the waitlist-full flag.
                Analytics.getInstance().logEvent(
                    "CrossRegionalAddClientsToClasses",
                    mapOf(
                        "classID" to classEntity.classId.toString(),
                        "errorMessage" to result.error.message.toString(),
                        "isWaitList" to (classEntity.bookabilityState is BookingStatus.ClassStatusWaitlistFull).toString()
                    )
                )
                bookingState.postValue(CancelState.CancelConfirmedState)
                loadClassDetailsDefault(classEntity.classId, siteId, enrollmentFlag.value.orFalse())
            }
        }
        completeBookingFlow()
    }

    private fun handleClassResponse(booked: CartResult.ClassBooked) {
        // Every booked cart result sends a success breadcrumb before any follow-up.
        logBookingError(status = BreadcrumbStatuses.success)

        // A waitlist result posts the success event and reloads. A booked result finishes the
        // booking with the returned entity on the injected dispatcher, IO by default, so no second
        // class fetch is needed.
        if (booked.wasWaitlist) {
            actionEvents.postValue(
                BookAction.BookingEvent.RequestWaitlistSuccessEvent(
                    classEntity = booked.classEntity
                )
            )
            refreshActionState()
        } else {
            viewModelScope.launch(dispatcher) {
                finishClassBooking(booked.classEntity)
            }
        }
    }

    private fun handleBookingError(errorResult: CartResult.ErrorResult) {
        logBookingError(
            status = BreadcrumbStatuses.failure,
            errorMessage = "Booking error - ${errorResult.errorType}"
        )

        // SpotUnavailable and unknown errors show CancelConfirmedState. ClassFull shows
        // CancelDismissedState and reloads the class so its full state appears.
        when (errorResult.errorType) {
            is CartError.SpotUnavailable -> {
                bookingState.postValue(CancelState.CancelConfirmedState)
            }

            is CartError.ClassFull -> {
                bookingState.postValue(CancelState.CancelDismissedState)
                // Without a loaded class the ClassFull case stops after posting its state.
                val currentClass = classData.value ?: return
                val siteId = currentClass.location.siteId.toLong()
                loadClassDetailsDefault(currentClass.classId, siteId, enrollmentFlag.value.orFalse())
            }

            else -> {
                bookingState.postValue(CancelState.CancelConfirmedState)
            }
        }
    }

    fun handleClassTypeUpdate(cartResult: CartResult) {
        // The cart is cleared before the result is handled.
        cartRepository.clearCart()

        // Results other than ClassBooked and ErrorResult fall through to the counter decrement
        // alone.
        when (cartResult) {
            is CartResult.ClassBooked -> {
                handleClassResponse(cartResult)
            }

            is CartResult.ErrorResult -> {
                handleBookingError(cartResult)
            }

            else -> {
            }
        }

        completeBookingFlow()
    }

    private suspend fun finishClassBooking(classEntity: ClassEntity?) {
        clearPendingSpot()

        // fetch the class again when none was passed in
        val classResult = classEntity ?: when (val result = SuspendComposeResult.connectClassService {
            // With no class loaded the fetch yields null, and the booking ends with
            // CancelConfirmedState.
            val targetClassData = classData.value ?: return@connectClassService null
            classDetails(ClassDetailsRequest(targetClassData.classId, targetClassData.location.siteId.toLong()))
        }) {
            is Result2.ComposeSuccess -> result.value
            is Result2.ComposeFailure -> null
        }
        val classDetails = classResult

        // with a pending spot, finish through the pick-a-spot flow
        if (classDetails != null) {
            // A pending spot sends the booked class through reservation confirmation. Otherwise
            // the booking completes without a spot.
            if (pendingSpotId != null) {
                finishPickASpotBooking(classDetails)
            } else {
                completeBookingWithoutSpot(classDetails)
            }
        } else {
            // A failed or skipped class fetch shows CancelConfirmedState.
            bookingState.postValue(CancelState.CancelConfirmedState)
        }

        // Clean up after booking completes
        completeBookingFlow()
    }

    private fun completeBookingWithoutSpot(classEntity: ClassEntity) {
        // Posts the booked class, updates the header, reports booking success to it, then emits
        // the success event without a spot number.
        classData.postValue(classEntity)
        classHeaderViewModel.setClassEntity(classEntity)
        classHeaderViewModel.notifyBookingSuccess()
        postSpotSelected(classEntity)
    }

    // Reads the id stored by the last loadClass.
    private fun hasSelectedClient(): Boolean = subscriberClientId != null

    private fun handleBooking(classEntity: ClassEntity) {
        // Starts a fresh booking flow with the counter reset to 1, just like executeBookingAction
        // but without the attempt breadcrumb.
        viewModelScope.launch {
            resetState()
            processClassBooking(classEntity)
            finishBooking()
        }
    }

    private suspend fun processClassBooking(classEntity: ClassEntity) = handleBookingAction(classEntity)

    /**
     * Reloads the current class and continues the booking according to its refreshed state.
     */
    private fun updateAndBook(fromPickASpot: Boolean = false) {
        // Nothing happens without a loaded class. The onLoaded callback below runs for each
        // successful emission of the reload.
        val classEntity = classData.value ?: return
        val siteId = classEntity.location.siteId.toLong()

        loadClass(
            id = classEntity.classId,
            siteId = siteId,
            isEnrollment = enrollmentFlag.value.orFalse()
        ) { updatedClass ->
            when (updatedClass.bookabilityState) {
                is BookingStatus.ClassStatusWaitlistFull,
                is BookingStatus.Finished -> {
                    // For example, a class that is waitlist-full or Finished after the reload is
                    // handled as waitlisting.
                    handleBookableClass(
                        updatedClass,
                        isWaitlisting = true,
                        fromPickASpot = fromPickASpot
                    )
                }

                is BookingStatus.LimitPolicy,
                is BookingStatus.ClassStatusFull -> {
                    // A LimitPolicy or full class is handled without waitlisting.
                    handleBookableClass(
                        updatedClass,
                        isWaitlisting = false,
                        fromPickASpot = fromPickASpot
                    )
                }

                is BookingStatus.Booked,
                is BookingStatus.Waitlisted -> {
                    // Class was already booked or waitlisted
                }

                else -> {
                    // Any other state, such as an Available class, goes through the full booking
                    // flow again.
                    handleNonBookableClass(updatedClass)
                }
            }
        }
    }

    // Passes straight through to handleClassSelection.
    private fun handleBookableClass(classEntity: ClassEntity, isWaitlisting: Boolean, fromPickASpot: Boolean) =
        handleClassSelection(classEntity, isWaitlisting, fromPickASpot)

    private fun handleNonBookableClass(classEntity: ClassEntity) {
        // Runs the full booking flow for the refreshed class.
        handleBooking(classEntity)
    }

    private fun handleClassSelection(
        classEntity: ClassEntity,
        waitlistable: Boolean,
        fromPickASpot: Boolean
    ) {
        // When coming from pick-a-spot, the screen gets a waitlist or class-full event carrying
        // the pending reservation id (null when none). Otherwise the class is booked.
        if (fromPickASpot) {
            if (waitlistable) {
                actionEvents.postValue(
                    BookAction.PickASpotAction.ClassWaitlistEvent(
                        pendingSpotReservationId?.let(::ReservationId),
                        null
                    )
                )
            } else {
                actionEvents.postValue(
                    BookAction.PickASpotAction.ClassFullEvent(
                        pendingSpotReservationId?.let(::ReservationId),
                        null
                    )
                )
            }
        } else {
            // Not coming from pick-a-spot, both cases end in the same booking flow.
            handleBooking(classEntity)
        }
    }

    private fun PickASpotResult?.hasAvailableSpots(): Boolean {
        // A null or non-SpotResult value counts as no spots, and so does a SpotResult with 0 free
        // spots.
        return this is PickASpotResult.SpotResult && availableSpots > 0
    }

    // endregion

    // region - Livestream and check-in

    private fun executeLivestreamAction() {
        // Without a loaded class nothing happens.
        val classDetail = classData.value ?: return

        viewModelScope.launch {
            // reset state to defaults
            resetState()

            // Joining gets a freshly built URL. Retry and closed actions go straight to the
            // screen, and any other action is ignored.
            when (val action = classDetail.resolveLiveStreamAction()) {
                is BookAction.LivestreamAction.JoinLivestreamEvent -> joinLivestream(action.livestreamUrl)
                BookAction.LivestreamAction.LivestreamRetryEvent, BookAction.LivestreamAction.LivestreamClosedEvent -> {
                    actionEvents.postValue(action)
                }
                else -> Unit
            }

            // Decrements the counter whichever action was chosen.
            hideProgress()
        }
    }

    private fun joinLivestream(livestreamUri: Uri) {
        // Runs in its own coroutine with its own counter reset, apart from the caller's.
        viewModelScope.launch {
            resetState()
            // The stream URL goes through buildUriWithNonce and is parsed back into a Uri before
            // being sent to the screen.
            val url = Uri.parse(buildUriWithNonce(livestreamUri.toString()))
            actionEvents.postValue(BookAction.LivestreamAction.JoinLivestreamEvent(url));
            // Decrements the counter set just above, hiding the spinner.
            onActionFinished()
        }
    }

    private fun executeCheckingInAction() {
        // Without a loaded class nothing happens and no attempt breadcrumb is sent.
        val data = classData.value ?: return
        val siteId = data.location.siteId
        val currentState = classData.value?.bookabilityState
        // without a booked visit the check-in runs with visit id 0
        val visitId = if (currentState is BookingStatus.Booked) {
            currentState.visitId
        } else {
            0L
        }

        // The attempt breadcrumb is sent before the coroutine starts.
        trackEvent(BreadcrumbStatuses.attempt)

        viewModelScope.launch {
            // reset state to defaults
            resetState()

            // The check-in call gets this view model, the site id and the chosen visit id, and its
            // result is wrapped as a ComposeResult.
            val result = SuspendComposeResult.connectClassService(
                ClassDetailViewModelExecuteCheckingInActionResultClosure1x1(this@ClassDetailViewModel, siteId, visitId)
            )
            // the process has ended in either success or failure state
            hideProgress()
            when (result) {
                is Result2.ComposeSuccess -> {
                    trackEvent(BreadcrumbStatuses.success)
                    // The checked-in flag is posted before the reload, so it is set even while the
                    // class data is still stale.
                    mutableIsCheckedIn.postValue(true)
                    // refresh the class data
                    loadClass(
                        data.classId,
                        siteId.toLong(),
                        enrollmentFlag.value.orFalse()
                    )
                }
                is Result2.ComposeFailure -> {
                    val error = result.error
                    // The known location errors supply their own tracking message; any other error
                    // is logged with its message text.
                    val errorMessage = when (error) {
                        is LocationPermissionsNotEnabledException -> error.trackingMessage
                        is PreciseLocationPermissionsNotEnabledException -> error.trackingMessage
                        is OutsideCheckInRadiusException -> error.trackingMessage
                        is CheckLocationException -> error.trackingMessage
                        else -> "Class checkin error - ${error.message}"
                    }
                    trackEvent(BreadcrumbStatuses.failure, errorMessage)
                    // The error itself goes to the screen inside SignInToClass.
                    bookingState.postValue(CancelState.SignInToClass(error))
                }
            }
        }
    }

    // When online booking is off the result is class_no_booking_online. Otherwise the class's own
    // status message is chosen from authentication, the open-window flag, and whether a subscriber
    // client is selected; with no class it is the empty message.
    @StringRes
    private fun getBookingMessageResId(
        isBookingOnline: AtomicReference<Boolean?>,
        classDetails: AtomicReference<ClassEntity?>,
        targetViewModel: ClassDetailViewModel,
        openBookingWindowOnline: AtomicReference<Boolean?>
    ): Int = if (isBookingOnline.get() == true) {
        val nonNullClassDetails = classDetails.get()
        nonNullClassDetails?.let {
            nonNullClassDetails.getBookingStatusMessage(
                targetViewModel.userLoginStatus.isAuthenticated(),
                openBookingWindowOnline.get() == true,
                targetViewModel.familyAccountMembers.getSelectedSubscriberClient() != null
            )
        } ?: R.string.empty_message
    } else {
        R.string.class_no_booking_online
    }

    // endregion

    // region - Pick a spot

    private suspend fun getPickASpotAction(
        className: String,
        classConfiguration: ClassConfiguration
    ): BookAction.PickASpotAction.PickASpotEvent {
        // A missing client id is passed as an empty string in the event.
        val selectedClientId = getSelectedSubscriberClientId()
        return BookAction.PickASpotAction.PickASpotEvent(
            classConfiguration,
            (selectedClientId ?: "").toString(),
            className
        )
    }

    // Builds the pick-a-spot event used to open spot selection.
    private suspend fun loadClassBookingInfo(className: String, classConfiguration: ClassConfiguration) =
        getPickASpotAction(className, classConfiguration)

    private suspend fun loadClassInfoFor(visitId: String, classConfiguration: ClassConfiguration) =
        getPickASpotAction(visitId, classConfiguration)

    private fun clearPendingSpot() {
        // Clears the reservation id and posts a null reservation; pendingVisitId, spotId and
        // pendingSpotId are left alone.
        pendingSpotReservationId = null
        mutableSpotReservation.postValue(null)
    }

    private fun isReservationChanged(): Boolean {
        // True only when both the class and the selected location are known and their sites
        // differ. For example, class site 12 against selected site 15 gives true, and a missing
        // selected location gives false.
        return classData.value?.location?.let { spotLocation ->
            selectedLocation?.let { it.siteId != spotLocation.siteId.toLong() } ?: false
        } ?: false
    }

    private fun getSpotReservation(visitId: String, classConfiguration: ClassConfiguration) {
        viewModelScope.launch {
            // Any exception from the reservation lookup is treated as having no reservation.
            val newSpot = try {
                getReservation(visitId, classConfiguration.classLocation)
            } catch (e: Exception) {
                null
            }

            // The previous state is read before the new reservation is posted, so it still holds
            // the earlier lookup's value.
            val newState = newSpot?.spotState
            val previousState = spotReservationData.value?.spotState
            // Emit an event when the spot state differs from the one loaded before
            if (newState != null &&
                previousState != null &&
                !previousState.hasSameBookability(newState)
            ) {
                // A change event is sent only when both the old and new states exist and differ in
                // bookability; the first lookup never sends one.
                actionEvents.postValue(
                    BookAction.PickASpotAction.SpotChangedEvent(newState)
                )
            }

            // Posted even when null, which hides the reservation section in
            // shouldShowSpotReservation.
            spotReservationData.postValue(newSpot)

            // The class info for the reservation view is built only when a class is loaded;
            // otherwise it is null.
            spotSelection.showReservation(
                spotReservation = newSpot,
                classInfo = classData.value?.let {
                    loadClassInfoFor(
                        visitId = it.name,
                        classConfiguration = classConfiguration
                    )
                }
            )
        }
    }

    /**
     * Completes a Pick-a-Spot booking: confirms the reservation (the chosen spot
     * if one was selected, otherwise without a spot) and posts the outcome.
     */
    private suspend fun finishPickASpotBooking(classEntity: ClassEntity) {
        // The reservation is cleared before confirmation, so the section refreshes from the new
        // lookup afterwards.
        clearPendingSpot()
        val bookabilityState = classEntity.bookabilityState
        // A class that did not end up Booked stops here, leaving pendingVisitId, spotId and
        // pendingSpotId unchanged.
        if (bookabilityState !is BookingStatus.Booked) {
            completeBookingFlow()
            return
        }

        val classConfiguration = ClassDetailsMapper.toClassConfiguration(classEntity, false, false)
        // Read before the reservation reload, so success is announced only if the reservation
        // section was hidden at this point.
        val shouldPostSuccess = !shouldShowSpotReservation.value.orFalse()
        // The pending values are captured and then cleared, so a later booking does not reuse them
        // unless confirmation fails.
        val id = pendingVisitId
        val currentSpotId = spotId
        pendingVisitId = null
        spotId = null
        pendingSpotId = null

        // Without a pending reservation id there is nothing to confirm.
        if (id == null) {
            completeBookingFlow()
            return
        }

        // The confirmed visit is the class's booked visit id, converted through ClassLocator.
        val visitId = ClassLocator.toVisitId(bookabilityState.visitId.toString())

        val confirmResult = SuspendComposeResult {
            // A missing selected client id becomes an empty one through orEmpty.
            val clientId = getSelectedSubscriberClientId().orEmpty().value
            val confirm = confirmReservation
            val place = classConfiguration.classLocation
            // Falls back to a reservation without a spot when no spot was chosen or it could not be taken
            currentSpotId?.let {
                // A captured spot id reserves that spot; without one, any spot is reserved.
                confirm.reserveSpot(id, it, classConfiguration.classInstanceId, place, clientId, visitId)
            } ?: confirm.reserveAnySpot(id, place, visitId)
        }

        when (confirmResult) {
            is Result2.ComposeSuccess -> {
                // On success the reservation is loaded again for the confirmed visit, and the
                // success event includes the spot id when one was chosen.
                getSpotReservation(visitId, classConfiguration)
                if (shouldPostSuccess) postSpotSelected(classEntity, currentSpotId)
            }
            is Result2.ComposeFailure -> {
                // Restoring the reservation id makes the next booking attempt go directly to
                // booking instead of opening spot selection.
                pendingVisitId = id
                postSpotNotAvailable(classEntity, classConfiguration)
            }
        }

        completeBookingFlow()
    }

    private fun postSpotSelected(classEntity: ClassEntity, spotNumber: String? = null) {
        // The add-to-calendar choice comes from the current calendarEnabled value (null counts as
        // false); the spot number is parsed only when a spot id was given.
        actionEvents.postValue(
            BookAction.BookingEvent.BookingSuccessEvent(
                classEntity = classEntity,
                addToCalendar = calendarEnabled.value.orFalse(),
                spot = spotNumber?.let { SpotNumber.from(it) },
            )
        )
    }

    private suspend fun postSpotNotAvailable(
        classEntity: ClassEntity,
        classConfiguration: ClassConfiguration,
    ) {
        // The event carries a fresh pick-a-spot event so the screen can open spot selection again.
        actionEvents.postValue(
            BookAction.PickASpotAction.SpotNotAvailableEvent(
                classInfoFor = loadClassBookingInfo(classEntity.name, classConfiguration),
                classEntity = classEntity,
                addToCalendar = calendarEnabled.value.orFalse(),
            )
        )
    }

    fun handlePickASpotResult(result: ReservationResult) {
        viewModelScope.launch {
            resetState()
            // Only Reserved and Full results start a reload-and-book; any other result only hides
            // the spinner.
            if ((result is ReservationResult.Reserved) || (result is ReservationResult.Full)) {
                when (result) {
                    is ReservationResult.Reserved -> {
                        // A Reserved result stores the reservation and spot ids, which later route
                        // finishClassBooking through reservation confirmation.
                        setVisitId(ReservationId(result.reservationId))
                        setSpotId(SpotId(result.spotId))
                    }
                    is ReservationResult.Full -> {
                        // A Full result clears both ids.
                        setVisitId(null)
                        setSpotId(null)
                    }
                }

                // Always passes true, so every Reserved or Full result reloads the class and
                // continues booking from pick-a-spot.
                updateWaitlistState(waitlisted = true)
            }
            // Hides the spinner as soon as the reload has been started.
            publishClassState()
        }
    }

    private fun setVisitId(reservationId: ReservationId?) {
        // The same reservation id feeds the direct-booking check and the events sent to
        // pick-a-spot.
        pendingVisitId = reservationId?.value
        pendingSpotReservationId = reservationId?.value
    }

    private fun setSpotId(id: SpotId?) {
        // The chosen spot and the pending marker are set and cleared together.
        spotId = id?.value
        pendingSpotId = id?.value
    }

    private fun updateWaitlistState(waitlisted: Boolean) {
        // A false argument does nothing.
        if (waitlisted) updateAndBook(fromPickASpot = true)
    }

    // endregion

    // region - Secondary action: waitlist options and cancel

    fun secondaryAction() {
        // Without a loaded class nothing happens, even for an unauthenticated user.
        val data = classData.value ?: return
        if (userLoginStatus.isAuthenticated()) {
            viewModelScope.launch {
                // When information is missing, a lambda that reruns secondaryAction is queued and
                // this run stops.
                if (needsRequiredInfo()) {
                    // Run the secondary action again once the pending step is done
                    mutablePendingAction.postValue {
                        secondaryAction()
                        onPendingActionHandled()
                    }
                    return@launch
                }
                // Waitlistable and waitlisted classes show the waitlist options, booked classes
                // are checked for cancellation, unavailable classes show status info, and any
                // other state does nothing.
                when (data.bookabilityState) {
                    is BookingStatus.Waitlistable, is BookingStatus.Waitlisted -> {
                        actionEvents.postValue(BookAction.ShowWaitlistOptions(data))
                    }

                    is BookingStatus.Booked -> {
                        // Only this branch shows the spinner, and publishClassState hides it again
                        // after the check.
                        resetState()
                        // A failed cancellation-state lookup shows CancelPendingState instead of a
                        // confirmation dialog.
                        val cancellationStateResult = SuspendComposeResult.of {
                            fetchVisitCancellationState(data)
                        }
                        if (cancellationStateResult is ComposeResult.Success) {
                            when (cancellationStateResult.data) {
                                // Early and late cancellation ask for confirmation. Any other
                                // state shows CannotCancel with the location's phone number.
                                VisitCancellationState.EARLY_CANCELLABLE ->
                                    actionEvents.postValue(BookAction.ConfirmEarlyCancel)

                                VisitCancellationState.LATE_CANCELLABLE ->
                                    actionEvents.postValue(BookAction.ConfirmLateCancel)

                                else -> getClassActionState().postValue(
                                    CancelState.CannotCancel(data.location.phoneNumber)
                                )
                            }
                        } else if (cancellationStateResult is ComposeResult.Failure) {
                            getClassActionState().postValue(CancelState.CancelPendingState)
                        }
                        // Hides the spinner directly; the pending counter stays at 1.
                        publishClassState()
                    }

                    is BookingStatus.Unavailable -> {
                        actionEvents.postValue(BookAction.ShowStatusInfo)
                    }

                    else -> {
                        Timber.d("Secondary Action triggered with nothing to do")
                    }
                }
            }
        } else {
            actionEvents.postValue(BookAction.RequireLogin)
        }
    }

    private suspend fun fetchVisitCancellationState(classEntity: ClassEntity): VisitCancellationState {
        // The cast holds because only the Booked branch of secondaryAction calls this.
        val booked = classEntity.bookabilityState as BookingStatus.Booked
        return visitCancellationState.invoke(VisitCancellationParams(booked.visitId))
    }

    fun cancelClass(isLate: Boolean) {
        classData.value?.let { item: ClassEntity ->
            val siteId = item.location.siteId
            // Clears any queued action before cancelling.
            clearPendingAction()
            // Only a Booked class is cancelled; any other state does nothing.
            when (val bookStatus = item.bookabilityState) {
                is BookingStatus.Booked -> {
                    trackCancelEvent(
                        BreadcrumbStatuses.attempt,
                        isLate
                    )
                    // The cancellation is collected in viewModelScope, and every emission updates
                    // breadcrumbs, analytics and the spinner.
                    composeResultFlow(
                        cancelClassUseCase.invoke(
                            SessionDetail(
                                siteId.toString(),
                                bookStatus.visitId,
                            )
                        )
                    ).onEach {
                        // Success closes the screen and reloads the class.
                        if (it is ComposeResult.Success) {
                            trackCancelEvent(
                                BreadcrumbStatuses.success,
                                isLate
                            )
                            Analytics.getInstance().logEvent(
                                "RemoveClientsFromClasses",
                                mapOf(
                                    "classID" to item.classId.toString(),
                                    "isLateCancel" to isLate.toString()
                                )
                            )
                            actionEvents.postValue(BookAction.CloseEvent)
                            refreshActionState()
                        } else if (it is ComposeResult.Failure) {
                            trackCancelEvent(
                                BreadcrumbStatuses.failure,
                                isLate,
                                message = "Cancel class error - ${it.error.message}"
                            )
                            Analytics.getInstance().logEvent(
                                "RemoveClientsFromClasses",
                                mapOf(
                                    "classID" to item.classId.toString(),
                                    "isLateCancel" to isLate.toString(),
                                    "errorMessage" to it.error.message.toString()
                                )
                            )
                            // Failure keeps the screen open and shows CancelPendingState.
                            getClassActionState().postValue(CancelState.CancelPendingState)
                        }
                        // Hides the spinner after every emission, success or failure.
                        publishClassState()
                    }.launchIn(viewModelScope)
                }

                else -> {
                }
            }
        }
    }

    fun leaveWaitlist() {
        // Only a Waitlisted class can leave the waitlist.
        classData.value?.apply {
            val siteId = this.location.siteId
            if (bookabilityState is BookingStatus.Waitlisted) {
                // With notify false and no error, this call posts nothing.
                postMessage(R.string.class_cancel_waitlist_button, notify = false)
                // Clears the reservation before leaving the waitlist.
                clearPendingSpot()
                cancelClass(SessionDetail(
                    siteId.toString(),
                    bookabilityState.waitlistEntryId,
                    true
                )).asComposeResult().onEach { result ->
                    when (result) {
                        is Result2.ComposeSuccess -> {
                            // Success shows the left-waitlist message, logs the waitlist entry id
                            // and posts CancelEvent.
                            postMessage(R.string.class_left_waitlist, notify = true)
                            Analytics.getInstance().logEvent("RemoveWaitlist",
                                mapOf(
                                    "classID" to classId.toString(),
                                    "waitlistEntryID" to
                                            bookabilityState.waitlistEntryId.toString(),
                                )
                            )
                            actionEvents.postValue(BookAction.BookingEvent.CancelEvent)
                        }
                        is Result2.ComposeFailure -> {
                            // Failure shows the failure message and logs the thrown message.
                            postMessage(
                                R.string.class_leave_waitlist_failed, notify = true,
                                error = "Cancel waitlist error - ${result.throwable.message}"
                            )
                            Analytics.getInstance().logEvent("RemoveWaitlist",
                                mapOf(
                                    "classID" to classId.toString(),
                                    "waitlistEntryID" to
                                            bookabilityState.waitlistEntryId.toString(),
                                    "errorMessage" to result.throwable.message.toString()
                                )
                            )
                            // Failure also shows CancelPendingState.
                            cancelState.postValue(CancelState.CancelPendingState)
                        }
                    }
                    // The class is reloaded after either result.
                    refreshActionState()
                }.launchIn(viewModelScope)
            }
        }
    }

    // endregion

    // region - Share and screen

    fun buildDeepLink(userFirstName: String, primaryColor: String, secondaryColor: String): String {
        // With branded web parameters on, the link also carries the class date and the colors and
        // first name. Only scheduled and all-day times give a date; otherwise the date is empty.
        return if (DevelopmentFlags.BRANDED_WEB_DEEP_LINK_PARAMETERS.isEnabled) {
            appUris.createClassDetailsWithWebParams(
                classData.value?.location?.siteId.toString(),
                classData.value?.location?.siteLocationId.toString(),
                classData.value?.classId.toString(),
                "book",
                classData.value?.dateTime?.let { (it as? ScheduleTime.ClassTimeScheduled)?.date ?: (it as? ScheduleTime.AllDay)?.date }?.format(DateFormats.dateFormat()).orEmpty(),
                primaryColor,
                secondaryColor,
                userFirstName,
            ).toString()
        } else {
            // Without the flag, only the site, site location, class and the "book" action go into
            // the link.
            appUris.createClassDetails(
                classData.value?.location?.siteId.toString(),
                classData.value?.location?.siteLocationId.toString(),
                classData.value?.classId.toString(),
                "book",
            ).toString()
        }
    }

    // Without a loaded class there is no share data.
    fun getShareData(deepLink: String): ClassShareView? =
        classData.value?.toBookingDetails(deepLink)

    fun getHeaderTextFlow(
        userFirstName: String,
        primaryColor: String,
        secondaryColor: String
    ): Flow<String> {
        // The header text flow is built from the same deep link as sharing.
        val params = HeaderTextParams(buildDeepLink(userFirstName, primaryColor, secondaryColor))
        return bookUseCase.invoke(params)
    }

    fun logScreenView() {
        // Only the first call after creation, or after setScreenViewPending(true), sends the
        // screen view.
        if (isFirstLoad) {
            val registry = ScreenViews.classDetails
            trackClassBookingEvent(
                name = registry.name,
                type = NewRelicLog.BreadcrumbType.SCREEN_VIEW,
                feature = EventNames.classBooking,
                region = lastDeepLink.orEmpty(),
                screen = registry,
                bookabilityStatusId = classData.value?.originalBookabilityStatusId,
                dayOfWeek = null,
                isBookingForOther = familyAccountMembers.invoke() != null,
                isLivestream = classData.value?.contentFormat is BookingState.Livestream,
                isPickASpot = actionState.value is PickASpotResult.SpotResult,
                isSingleDayEnrollment = enrollmentFlag.value.orFalse(),
                numberOfDaysFromToday = null
            )

            // Cleared after sending, so later calls send nothing.
            isFirstLoad = false
        }
    }

    fun setPendingRefresh(pending: Boolean) {
        // Only stored here; getPendingRefresh returns it.
        pendingRefresh = pending
    }

    fun setHeaderVisible(visible: Boolean) {
        // Posted, so calendarEnabled recomputes on a later main-thread pass.
        headerVisible.postValue(visible)
    }

    fun setScreenViewPending(pending: Boolean) {
        // Passing true makes the next logScreenView send again.
        isFirstLoad = pending
    }

    fun setScreenName(screenName: String) {
        this.screenName = screenName
        // The screen name also becomes the region reported by logScreenView.
        lastDeepLink = screenName
    }

    // endregion
}
