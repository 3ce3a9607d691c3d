package com.weldaza.fma.feature.book.presentation.viewmodel

import analytics.CancelEvents
import analytics.ScreenId
import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.connect.requests.CartResult
import com.weldaza.fma.core.domain.BookingState
import com.weldaza.fma.core.domain.BookingStatus
import com.weldaza.fma.core.domain.ClassEntity
import com.weldaza.fma.core.flags.DevelopmentFlags
import com.weldaza.fma.core.functional.ComposeResult
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.core.functional.SuspendComposeResult
import com.weldaza.fma.core.functional.composeResultFlow
import com.weldaza.fma.core.functional.orFalse
import com.weldaza.fma.feature.book.domain.interactor.BookInteractor
import com.weldaza.fma.feature.book.domain.interactor.GetClassDetails
import com.weldaza.fma.feature.book.domain.interactor.GetVisitCancellationState
import com.weldaza.fma.feature.book.presentation.BookAction
import com.weldaza.fma.feature.book.presentation.CancelState
import com.weldaza.fma.feature.book.presentation.ClassShareData
import com.weldaza.fma.feature.book.presentation.result.VisitCancellationState
import com.weldaza.fma.feature.checkout.interfaces.CartRepository
import com.weldaza.fma.feature.empty.presentation.viewmodel.EmptyScreenViewModel
import com.weldaza.fma.feature.familyaccounts.domain.interactor.FamilyAccountMembers
import com.weldaza.fma.feature.navigation.domain.interactor.GetSubscriberClientHasRequiredInfo
import com.weldaza.fma.feature.profile.domain.interactor.CancelClass
import com.weldaza.fma.feature.profile.domain.interactor.GetSubscriberClientCheckInId
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import com.weldaza.fma.feature.video.domain.interactor.BuildUriWithNonce
import com.weldaza.fma.util.Analytics
import com.mindbodyonline.lumber.breadcrumb.NewRelicLog.BreadcrumbType
import com.mindbodyonline.pickaspot.domain.PickASpotResult
import com.mindbodyonline.pickaspot.domain.ReservationId
import com.mindbodyonline.pickaspot.domain.SpotId
import com.mindbodyonline.pickaspot.domain.usecase.PickASpotLoader
import com.mindbodyonline.pickaspot.ui.result.ReservationResult
import header.HeaderData
import headertext.HeaderTextParams
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import session.SessionDetail
import share.toShareData
import tracking.event.Bookings
import tracking.event.Visits
import tracking.trackClassBookingEvent

class ClassDetailViewModel(
    private val getClassDetails: GetClassDetails,
    private val userLoginStatus: GetUserLoginStatus,
    private val checkInIdUseCase: GetSubscriberClientCheckInId,
    private val hasRequiredInfo: GetSubscriberClientHasRequiredInfo,
    private val pickASpotUseCase: PickASpotLoader,
    private val visitCancellationState: GetVisitCancellationState,
    private val cancelClassUseCase: CancelClass,
    private val buildUriWithNonce: BuildUriWithNonce,
    private val familyAccountMembers: FamilyAccountMembers,
    private val cartRepository: CartRepository,
    private val bookUseCase: BookInteractor
) : ViewModel() {
    private val classData = MutableLiveData<ClassEntity>()
    private val enrollmentFlag = MutableLiveData<Boolean>()
    private val headerVisible = MutableLiveData<Boolean>()
    private val actionEvents = SingleLiveEvent<BookAction>()
    private val headerData: LiveData<HeaderData> = MediatorLiveData()

    private val classDetail: LiveData<ClassEntity> = classData
    private var lastDeepLink: String = ""
    private var isFirstLoad: Boolean = true
    private var pendingRefresh: Boolean = false
    private val actionState = MediatorLiveData<PickASpotResult>()

    private val classUserViewModel = ClassUserViewModel(classDetail)
    private val classStaffViewModel = ClassStaffViewModel(classDetail)

    private val classLocationViewModel = ClassLocationViewModel(classDetail)

    private val classInfoViewModel = SpotReservationViewModel(
        classDetail,
        actionState,
        viewModelScope,
    )
    private val emptyScreenViewModel = EmptyScreenViewModel(classDetail.asFlow())

    private val bookingState = MutableLiveData<CancelState>()
    private val availableSpotsLive = MediatorLiveData<Int>()

    private val primaryActionText = MediatorLiveData<Int>()

    @SuppressLint("NullSafeMutableLiveData")
    private val capacityCount = MediatorLiveData<Int>()

    private val secondaryActionText = MediatorLiveData<Int>()
    private val isBookingInProgress = MutableLiveData<Boolean>()

    private val canBook = MediatorLiveData<Boolean>()

    private val isLoading = MutableLiveData<Boolean>()

    private val isEnabledData = MediatorLiveData<Boolean>()

    private val canBookLiveData: LiveData<Boolean> = MediatorLiveData()
    private val cancelVisible = MediatorLiveData<Boolean>()
    private val bookVisible = MediatorLiveData<Boolean>()
    private val bookingEnabled = MediatorLiveData<Boolean>()

    private val footerVisible = MediatorLiveData<Boolean>()

    private val fitmetrixEnabled = MediatorLiveData<Boolean>()

    private val errorMessage: LiveData<String> = MediatorLiveData()
    private val pendingAction = MediatorLiveData<() -> Unit>()
    val actionEvents2: LiveData<() -> Unit> = pendingAction

    fun secondaryAction() {
        val data = classData.value ?: return
        if (userLoginStatus.isSignedIn()) {
            if (needsRequiredInfo()) {
                // Run the secondary action again once the pending step is done
                pendingAction.postValue {
                    secondaryAction()
                    onPendingActionHandled()
                }
                return
            }
            when (data.bookabilityState) {
                is BookingStatus.Waitlistable, is BookingStatus.Waitlisted -> {
                    actionEvents.postValue(BookAction.ShowWaitlistOptions(data))
                }

                is BookingStatus.Booked -> {
                    viewModelScope.launch {
                        resetState()
                        val cancellationStateResult = SuspendComposeResult.of {
                            fetchVisitCancellationState(data)
                        }
                        if (cancellationStateResult is ComposeResult.ComposeSuccess) {
                            when (cancellationStateResult.data) {
                                VisitCancellationState.EARLY_CANCELLABLE ->
                                    actionEvents.postValue(BookAction.ConfirmEarlyCancel)

                                VisitCancellationState.LATE_CANCELLABLE ->
                                    actionEvents.postValue(BookAction.ConfirmLateCancel)

                                else -> getClassActionState().postValue(
                                    CancelState.CancelUnavailable(data.location.name)
                                )
                            }
                        } else if (cancellationStateResult is ComposeResult.ComposeFailure) {
                            getClassActionState().postValue(CancelState.CancelPendingState)
                        }
                        publishClassState()
                    }
                }

                is BookingStatus.Unavailable -> {
                    actionEvents.postValue(BookAction.ShowStatusInfo)
                }

                else -> {
                    ho.a.a("Secondary Action triggered with nothing to do")
                }
            }
        } else {
            actionEvents.postValue(BookAction.RequireLogin)
        }
    }

    fun getClassCount(): MediatorLiveData<Int> = availableSpotsLive
    fun getWaitlistCount(): MediatorLiveData<Int> = primaryActionText
    fun getCapacityCount(): MediatorLiveData<Int> = capacityCount
    fun getSecondaryActionText(): MediatorLiveData<Int> = secondaryActionText

    fun getFooterVisible(): MediatorLiveData<Boolean> = footerVisible

    fun getWaitlistVisible(): LiveData<Boolean> = canBookLiveData

    fun getBookVisible(): MediatorLiveData<Boolean> = bookVisible

    fun getCancelVisible(): MediatorLiveData<Boolean> {
        val res = cancelVisible
        return res
    }

    fun getCheckInVisible(): MediatorLiveData<Boolean> = bookingEnabled

    fun getSecondaryButtonEnabled(): MediatorLiveData<Boolean> = isEnabledData
    fun getPrimaryButtonEnabled(): MediatorLiveData<Boolean> = canBook

    fun getLoadingState(): MutableLiveData<Boolean> = isLoading

    fun getPendingRefresh(): Boolean = pendingRefresh
    fun getScreenName(): String = lastDeepLink
    fun getTitleText(): LiveData<String> = errorMessage
    fun getShowHeader() = fitmetrixEnabled
    fun isHeaderUpdateEnabled(): Boolean {
        return DevelopmentFlags.CLASS_DETAIL_HEADER_UPDATE.isEnabled
    }

    fun getReservationSuccess(): MutableLiveData<Boolean> = isBookingInProgress

    fun getClassUserViewModel(): ClassUserViewModel = classUserViewModel
    fun getClassStaffViewModel(): ClassStaffViewModel = classStaffViewModel
    fun getClassLocationViewModel(): ClassLocationViewModel = classLocationViewModel
    fun getSpotSelection(): SpotReservationViewModel = classInfoViewModel
    fun getEmptyScreenViewModel(): EmptyScreenViewModel = emptyScreenViewModel

    fun getClassActionState(): MutableLiveData<CancelState> = bookingState

    fun logScreenView() {
        if (isFirstLoad) {
            val registry = Visits
            trackClassBookingEvent(
                destination = registry.details.destination,
                breadcrumbType = BreadcrumbType.SCREEN_VIEW,
                eventName = Bookings.name,
                flowName = ScreenId(lastDeepLink),
                analytics = registry.details,
                consumerId = classData.value?.originalBookabilityStatusId,
                classInstanceId = classData.value?.dateTime?.instanceId,
                isDependent = familyAccountMembers.invoke() != null,
                isLivestream = classData.value?.contentFormat is BookingState.Livestream,
                isPickASpot = actionState.value is PickASpotResult.SpotResult,
                isWithinWindow = enrollmentFlag.value.orFalse(),
                rentals = classData.value?.dateTime?.rentalCount
            )

            isFirstLoad = false
        }
    }

    fun setPendingRefresh(pending: Boolean) {
        pendingRefresh = pending
    }

    fun setHeaderVisible(visible: Boolean) {
        headerVisible.postValue(visible)
    }

    fun getHeaderData(): LiveData<HeaderData> = headerData

    fun setScreenViewPending(pending: Boolean) {
        isFirstLoad = pending
    }

    fun setScreenName(screenName: String) {
        lastDeepLink = screenName
    }

    fun getShareData(deepLink: String): ClassShareData? =
        classData.value?.toShareData(deepLink)

    fun getHeaderTextFlow(
        userFirstName: String,
        primaryColor: String,
        secondaryColor: String
    ): Flow<String> {
        val params = HeaderTextParams(buildDeepLink(userFirstName, primaryColor, secondaryColor))
        return bookUseCase.invoke(params)
    }

    fun handleClassTypeUpdate(updatedClassType: CartResult) {
        cartRepository.reset()

        when (updatedClassType) {
            is CartResult.ClassBooked -> {
                handleClassResponse(updatedClassType)
            }

            is CartResult.ErrorResult -> {
                handleBookingError(updatedClassType)
            }

            else -> {
            }
        }

        completeBookingFlow()
    }

    fun handlePickASpotResult(result: ReservationResult) {
        viewModelScope.launch {
            resetState()
            if ((result is ReservationResult.Reserved) || (result is ReservationResult.Full)) {
                when (result) {
                    is ReservationResult.Reserved -> {
                        setVisitId(ReservationId(result.reservationId))
                        setSpotId(SpotId(result.spotId))
                    }
                    is ReservationResult.Full -> {
                        setVisitId(null)
                        setSpotId(null)
                    }
                }

                updateWaitlistState(waitlisted = true)
            }
            publishClassState()
        }
    }

    fun cancelClass(isLate: Boolean) {
        classData.value?.let { item: ClassEntity ->
            val subClientId = item.location.id
            clearPendingAction()
            when (val bookStatus = item.bookabilityState) {
                is BookingStatus.Booked -> {
                    trackCancelEvent(
                        CancelEvents.attempt,
                        isLate
                    )
                    composeResultFlow(
                        cancelClassUseCase.invoke(
                            SessionDetail(
                                subClientId.toString(),
                                bookStatus.visitId,
                            )
                        )
                    ).onEach {
                        if (it is ComposeResult.ComposeSuccess) {
                            trackCancelEvent(
                                CancelEvents.success,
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
                        } else if (it is ComposeResult.ComposeFailure) {
                            trackCancelEvent(
                                CancelEvents.failure,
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
                            getClassActionState().postValue(CancelState.CancelPendingState)
                        }
                        publishClassState()
                    }.launchIn(viewModelScope)
                }

                else -> {
                }
            }
        }
    }
}
