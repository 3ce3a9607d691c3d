package com.weldaza.fma.feature.book.presentation.viewmodel

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.domain.ClassEntity
import com.weldaza.fma.core.domain.ParameterizedFlowUseCase
import com.weldaza.fma.core.flags.combineFlags
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.core.functional.asComposeResult
import com.weldaza.fma.feature.book.domain.interactor.AddClassesToCalendar
import com.weldaza.fma.feature.book.domain.interactor.AddClientToClass
import com.weldaza.fma.feature.book.domain.interactor.BookInteractor
import com.weldaza.fma.feature.book.domain.interactor.ClassBookingInteractor
import com.weldaza.fma.feature.book.domain.interactor.GetClassDetails
import com.weldaza.fma.feature.book.domain.interactor.GetClassSettings
import com.weldaza.fma.feature.book.domain.interactor.GetVisitCancellationState
import com.weldaza.fma.feature.book.domain.interactor.SignInClient
import com.weldaza.fma.feature.book.presentation.BookAction
import com.weldaza.fma.feature.book.presentation.CancelState
import com.weldaza.fma.feature.book.presentation.ClassDetailsState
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
import com.weldaza.gethotyoga.R
import com.mindbodyonline.pickaspot.domain.PickASpotResult
import com.mindbodyonline.pickaspot.domain.SpotReservation
import com.mindbodyonline.pickaspot.domain.usecase.ConfirmReservation
import com.mindbodyonline.pickaspot.domain.usecase.GetReservationUseCase
import com.mindbodyonline.pickaspot.domain.usecase.PickASpotLoader
import com.mindbodyonline.pickaspot.ui.param.ClassConfiguration
import app.links.AppUris
import app.mapper2.ClassDetailsMapper
import app.remote.LocationCache
import params.ClassDetailsStateRequest
import booking.BookingStatus
import events.UiEvent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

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
    private val signInClient: SignInClient,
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
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    private var visitId: String? = null

    private val classData = MutableLiveData<ClassEntity>()
    private val bookingStateData = MutableLiveData(BookingStatus.default())
    private val mutableSpotReservation = MutableLiveData<SpotReservation>()
    private val enrollmentFlag = MutableLiveData(false)
    private val headerVisible = MutableLiveData<Boolean>()
    private val mutableIsCheckedIn = MutableLiveData(false)
    private val actionEvents = SingleLiveEvent<BookAction>()
    private val actionLiveData: LiveData<BookAction> = actionEvents
    private val mutableMessages = SingleLiveEvent<UiEvent>()
    private val uiEvent: LiveData<UiEvent> = mutableMessages
    private val classEntityEvent = SingleLiveEvent<ClassEntity>()
    val classDetailLiveData: LiveData<ClassEntity> = classEntityEvent

    private var lastDeepLink: String? = ""

    private var isFirstLoad: Boolean = true

    private val cartState = cartRepository.observeCartResult()

    // The observers below share their latest inputs through these references.
    private val calendarEnabled = MediatorLiveData<Boolean>().apply {
        val addToCalendar = AtomicReference<Boolean?>(false)
        val permissionDenied = AtomicReference<Boolean?>(false)

        addSource(
            bookingStateData,
            Observer(ClassDetailViewModelCalendarEnabledClosure1x1(addToCalendar, this, permissionDenied))
        )
        addSource(
            headerVisible,
            Observer(ClassDetailViewModelCalendarEnabledClosure1x2(permissionDenied, this, addToCalendar))
        )
    }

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

    private val canCheckIn = MediatorLiveData<Boolean>().apply {
        val classLoaded = AtomicReference<Boolean?>(false)
        val classReady = AtomicReference<Boolean?>(false)
        val checkInWindow = AtomicReference<Int?>(0)
        val startOffset = AtomicReference<Int?>(-1)
        val classAllowsCheckIn = AtomicReference<Boolean?>(false)
        val checkedIn = AtomicReference<Boolean?>(false)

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
            mutableIsCheckedIn,
            Observer(
                ClassDetailViewModelCanCheckInClosure1x3(
                    checkedIn, this, classReady, classLoaded, startOffset, checkInWindow, classAllowsCheckIn
                )
            )
        )
    }

    private val classHeaderViewModel = ClassHeaderViewModel(
        calendarEnabled,
        getUserCalendars,
        addClassesToCalendar,
        hasRelatedUsers,
        getIdentityUserFirstName,
        getSelectedLocation,
        getWapGlobalSettings
    )
    private val classUserViewModel: ClassUserViewModel = ClassUserViewModel()
    private val classStaffViewModel = ClassStaffViewModel()
    private val classLocationViewModel = ClassLocationViewModel()
    private val classInfoViewModel = SpotReservationViewModel()
    private val descriptionViewModel = ClassDescriptionViewModel()
    private val emptyScreenViewModel = EmptyScreenViewModel()

    private val bookingState = MutableLiveData<CancelState>()

    private val message = MediatorLiveData<Int>().apply {
        val showMaxReached = AtomicReference<Boolean?>(false)
        val bookingValid = AtomicReference<Boolean?>(false)
        val classEntity = AtomicReference<ClassEntity?>(null)
        val spotsAvailable = AtomicReference<Boolean?>(false)

        addSource(
            enrollmentFlag,
            Observer(
                ClassDetailViewModelMessageClosure1x1(
                    showMaxReached, this, bookingValid, classEntity, this@ClassDetailViewModel, spotsAvailable
                )
            )
        )
        addSource(
            bookingStateData,
            Observer(
                ClassDetailViewModelMessageClosure1x2(
                    bookingValid, showMaxReached, spotsAvailable, this, classEntity, this@ClassDetailViewModel
                )
            )
        )
        addSource(
            classData,
            Observer(
                ClassDetailViewModelMessageClosure1x3(
                    classEntity, this, bookingValid, this@ClassDetailViewModel, spotsAvailable
                )
            )
        )
    }

    val primaryActionText = MediatorLiveData<Int>().apply {
        val classEntity = AtomicReference<ClassEntity?>(null)
        val actionResponse = AtomicReference<Boolean?>(false)
        val loadingFlag = AtomicReference<Boolean?>(false)
        val bookedFlag = AtomicReference<Boolean?>(false)

        value = R.string.empty_message

        addSource(
            classData,
            Observer(
                ClassDetailViewModelPrimaryActionTextClosure1x1(
                    classEntity, this, this@ClassDetailViewModel, actionResponse, loadingFlag, bookedFlag
                )
            )
        )
        addSource(
            isPickASpot,
            Observer(
                ClassDetailViewModelPrimaryActionTextClosure1x2(
                    actionResponse, this@ClassDetailViewModel, this, classEntity, loadingFlag, bookedFlag
                )
            )
        )
        addSource(
            canCheckIn,
            Observer(
                ClassDetailViewModelPrimaryActionTextClosure1x3(
                    loadingFlag, this, classEntity, this@ClassDetailViewModel, actionResponse, bookedFlag
                )
            )
        )
        addSource(
            bookingStateData,
            Observer(
                ClassDetailViewModelPrimaryActionTextClosure1x4(
                    bookedFlag, this, classEntity, this@ClassDetailViewModel, actionResponse, loadingFlag
                )
            )
        )
    }

    @SuppressLint("NullSafeMutableLiveData")
    val primaryActionIcon = MediatorLiveData<Int>().apply {
        value = null
        addSource(primaryActionText, Observer(ClassDetailViewModelPrimaryActionIconClosure1x1(this)))
    }

    val secondaryActionText = MediatorLiveData<Int>().apply {
        val classEntity = AtomicReference<ClassEntity?>(null)
        val notBooked = AtomicReference<Boolean?>(false)
        value = R.string.empty_message

        addSource(
            classData,
            Observer(
                ClassDetailViewModelSecondaryActionTextClosure1x1(
                    classEntity, this, this@ClassDetailViewModel, notBooked
                )
            )
        )
        addSource(
            isPickASpot,
            Observer(
                ClassDetailViewModelSecondaryActionTextClosure1x2(
                    notBooked, this@ClassDetailViewModel, this, classEntity
                )
            )
        )
    }

    private val isBookingInProgress = MutableLiveData(false)

    val shouldShowStaff = MediatorLiveData<Boolean>().apply {
        val showClass = AtomicReference<Boolean?>(false)
        val showStatus = AtomicReference<Boolean?>(false)

        addSource(classData, Observer(ClassDetailViewModelShouldShowStaffClosure1x1(showClass, this, showStatus)))
        addSource(
            bookingStateData,
            Observer(ClassDetailViewModelShouldShowStaffClosure1x2(showStatus, this, showClass))
        )
    }

    private val isLoading = MutableLiveData(false)

    private val shouldShowSpotReservation = MediatorLiveData<Boolean>().apply {
        val classSupported = AtomicReference<Boolean?>(false)
        val showStatus = AtomicReference<Boolean?>(false)
        val isBooked = AtomicReference<Boolean?>(null)

        addSource(
            classData,
            Observer(ClassDetailViewModelShouldShowSpotReservationClosure1x1(classSupported, this, showStatus, isBooked))
        )
        addSource(
            isPickASpot,
            Observer(ClassDetailViewModelShouldShowSpotReservationClosure1x2(showStatus, this, classSupported, isBooked))
        )
        addSource(
            mutableSpotReservation,
            Observer(ClassDetailViewModelShouldShowSpotReservationClosure1x3(isBooked, this, classSupported, showStatus))
        )
    }

    private val shouldShowDescription = Transformations.map(classData) {
        it?.showDescriptionAndPhoto != it?.showBackground
    }

    private val shouldShowActions = MediatorLiveData<Boolean>().apply {
        val settingsLoaded = AtomicReference<Boolean?>(false)
        val isBooked = AtomicReference<Boolean?>(false)
        val classLoaded = AtomicReference<Boolean?>(false)
        val calendarEnabled = AtomicReference<Boolean?>(false)
        val pickASpotResponse = AtomicReference<Boolean?>(false)
        val classBookable = AtomicReference<Boolean?>(false)

        addSource(
            enrollmentFlag,
            Observer(
                ClassDetailViewModelShouldShowActionsClosure1x1(
                    calendarEnabled, this, pickASpotResponse, isBooked, settingsLoaded, classLoaded
                )
            )
        )
        addSource(
            classData,
            Observer(
                ClassDetailViewModelShouldShowActionsClosure1x2(
                    classLoaded, this@ClassDetailViewModel, classBookable, this, pickASpotResponse,
                    calendarEnabled, isBooked, settingsLoaded
                )
            )
        )
        addSource(
            bookingStateData,
            Observer(
                ClassDetailViewModelShouldShowActionsClosure1x3(
                    settingsLoaded, isBooked, classBookable, this, pickASpotResponse, calendarEnabled, classLoaded
                )
            )
        )
        addSource(
            isPickASpot,
            Observer(
                ClassDetailViewModelShouldShowActionsClosure1x4(
                    pickASpotResponse, this, calendarEnabled, isBooked, settingsLoaded, classLoaded
                )
            )
        )
    }

    val shouldShowPrimaryAction = MediatorLiveData<Boolean>().apply {
        addSource(primaryActionText, Observer(ClassDetailViewModelShouldShowPrimaryActionClosure1x1(this)))
    }

    val shouldShowSecondaryAction = MediatorLiveData<Boolean>().apply {
        val settingsLoaded = AtomicReference<Boolean?>(false)
        val canBook = AtomicReference<Boolean?>(false)
        val classLoaded = AtomicReference<Boolean?>(false)
        val isBooked = AtomicReference<Boolean?>(false)
        val maxReached = AtomicReference<Boolean?>(false)
        val pickASpotLoaded = AtomicReference<Boolean?>(false)

        addSource(
            bookingStateData,
            Observer(
                ClassDetailViewModelShouldShowSecondaryActionClosure1x1(
                    settingsLoaded, canBook, maxReached, this, classLoaded, pickASpotLoaded,
                    this@ClassDetailViewModel, isBooked
                )
            )
        )
        addSource(
            classData,
            Observer(
                ClassDetailViewModelShouldShowSecondaryActionClosure1x2(
                    classLoaded, isBooked, this, canBook, settingsLoaded, pickASpotLoaded, this@ClassDetailViewModel
                )
            )
        )
        addSource(
            enrollmentFlag,
            Observer(
                ClassDetailViewModelShouldShowSecondaryActionClosure1x3(
                    maxReached, this, canBook, classLoaded, settingsLoaded, pickASpotLoaded,
                    this@ClassDetailViewModel, isBooked
                )
            )
        )
        addSource(
            isPickASpot,
            Observer(
                ClassDetailViewModelShouldShowSecondaryActionClosure1x4(
                    pickASpotLoaded, this, canBook, classLoaded, settingsLoaded, this@ClassDetailViewModel, isBooked
                )
            )
        )
    }

    val isInitialized = MediatorLiveData<Boolean>().apply {
        value = false
        addSource(classData, Observer(ClassDetailViewModelIsInitializedClosure1x1(this, this@ClassDetailViewModel)))
    }

    private val isLoadingLiveData = MutableLiveData(false)
    val isRefreshing: LiveData<Boolean> = isLoadingLiveData

    private val pendingActionCount: AtomicInteger = AtomicInteger(0)

    val fitmetrixEnabled = MediatorLiveData<Boolean>().apply {
        val isBooked = AtomicReference<Boolean?>(false)
        val bookingEnabled = AtomicReference<Boolean?>(false)

        addSource(
            bookingStateData,
            Observer(ClassDetailViewModelFitmetrixEnabledClosure1x1(isBooked, this, bookingEnabled))
        )
        addSource(
            classData,
            Observer(ClassDetailViewModelFitmetrixEnabledClosure1x2(bookingEnabled, this, isBooked))
        )
    }

    private val fitmetrixButtonLabel = Transformations.map(bookingStateData) { it.fitmetrixButtonLabel }

    init {
        getLocationMode.invoke().asComposeResult().onEach { result ->
            val enabled = when (result) {
                is Result2.Success -> result.data.isEnabled
                is Result2.Failure -> {
                    ho.a_2.a.f(result.error, "Error fetching location mode.")
                    false
                }
            }
            locationModeDisabled.postValue(!enabled)
        }.launchIn(viewModelScope)

        getClassSettings.invoke().asComposeResult().onEach { result ->
            val settings = when (result) {
                is Result2.Success -> result.data
                is Result2.Failure -> {
                    ho.a_2.a.f(result.error, "Error fetching class settings. Emitting default values ")
                    BookingStatus.default()
                }
            }
            classActionsViewModel.onClassSettings(settings)
            classStatusViewModel.updateClassSettings(settings)
            bookingStateData.postValue(settings)
        }.launchIn(viewModelScope)

        getGymSettings.invoke().asComposeResult().onEach { result ->
            if (result is Result2.Success) {
                gymSettingsFlag.postValue(result.data.isFeatureEnabled)
            }
        }.launchIn(viewModelScope)

        getSelectedLocation.invoke().asComposeResult().onEach { result ->
            if (result is Result2.Success) {
                selectedLocation = result.data
                onFlagsChanged(combineFlags(wapGlobalSettings, selectedLocation))
            }
        }.launchIn(viewModelScope)

        getWapGlobalSettings.invoke().asComposeResult().onEach { result ->
            if (result is Result2.Success) {
                wapGlobalSettings = result.data
                onFlagsChanged(combineFlags(wapGlobalSettings, selectedLocation))
            }
        }.launchIn(viewModelScope)
    }

    private val mutablePendingAction = MediatorLiveData<() -> Unit>(null)
    val pendingAction: LiveData<() -> Unit> = mutablePendingAction
}
