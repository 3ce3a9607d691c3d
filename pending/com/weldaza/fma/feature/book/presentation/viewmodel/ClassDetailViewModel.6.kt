package com.weldaza.fma.feature.book.presentation.viewmodel

import analytics.AppSession
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import booking.getBookingStatusMessage
import booking.resolveLiveStreamAction
import com.weldaza.fma.core.domain.BookingStatus
import com.weldaza.fma.core.domain.ClassEntity
import com.weldaza.fma.core.domain.appendDistanceToLocation
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.core.functional.SuspendComposeResult
import com.weldaza.fma.core.functional.orFalse
import com.weldaza.fma.feature.book.domain.interactor.BookInteractor
import com.weldaza.fma.feature.book.domain.interactor.GetClassDetails
import com.weldaza.fma.feature.book.domain.interactor.GetVisitCancellationState
import com.weldaza.fma.feature.book.domain.interactor.error.CheckLocationException
import com.weldaza.fma.feature.book.domain.interactor.error.LocationPermissionsNotEnabledException
import com.weldaza.fma.feature.book.domain.interactor.error.OutsideCheckInRadiusException
import com.weldaza.fma.feature.book.domain.interactor.error.PreciseLocationPermissionsNotEnabledException
import com.weldaza.fma.feature.book.presentation.BookAction
import com.weldaza.fma.feature.book.presentation.CancelState
import com.weldaza.fma.feature.familyaccounts.domain.GetSelectedSubscriberClientId
import com.weldaza.fma.feature.familyaccounts.domain.interactor.FamilyAccountMembers
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetCurrentUserId
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import com.weldaza.fma.feature.navigation.domain.interactor.GetSubscriberClientHasRequiredInfo
import com.weldaza.fma.feature.profile.domain.interactor.CancelClass
import com.weldaza.fma.feature.profile.domain.interactor.GetSubscriberClientCheckInId
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import com.weldaza.fma.feature.video.domain.interactor.BuildUriWithNonce
import com.weldaza.gethotyoga.R
import com.mindbodyonline.pickaspot.domain.PickASpotResult
import com.mindbodyonline.pickaspot.domain.usecase.PickASpotLoader
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.launch
import location.LocationRepository
import request.ClassDetailsRequest

class ClassDetailViewModel(
    private val classDetails: GetClassDetails,
    private val userLoginStatus: GetUserLoginStatus,
    private val checkInIdUseCase: GetSubscriberClientCheckInId,
    private val selectedSubscriberClientId: GetSelectedSubscriberClientId,
    private val hasRequiredInfo: GetSubscriberClientHasRequiredInfo,
    private val pickASpotUseCase: PickASpotLoader,
    private val visitCancellationState: GetVisitCancellationState,
    private val cancelClass: CancelClass,
    private val buildUriWithNonce: BuildUriWithNonce,
    private val familyAccountsInteractor: GetCurrentUserId,
    private val familyAccountMembers: FamilyAccountMembers,
    private val selectedIdentityUserId: GetSelectedIdentityUserId,
    private val bookUseCase: BookInteractor,
    private val locationRepository: LocationRepository
) : ViewModel() {
    private val classData = MutableLiveData<ClassEntity>()
    private val actionEvents = SingleLiveEvent<BookAction>()
    val classDetail: LiveData<ClassEntity> = classData
    private var lastDeepLink: String? = null

    private val actionState = MediatorLiveData<PickASpotResult>()
    val classUserViewModel = ClassUserViewModel(
        familyAccountsInteractor = familyAccountsInteractor,
        familyAccountMembers = familyAccountMembers,
        locationRepository = locationRepository,
        selectedIdentityUserId = selectedIdentityUserId
    )

    /**
     * store the user action state
     */
    val bookingState = MutableLiveData<CancelState>()

    val secondaryActionText = MediatorLiveData<Int>()

    /**
     * A counter for the number of pending actions
     */
    val pendingActionCount = AtomicInteger(0)

    val loadingState = MediatorLiveData<Boolean>()

    val messageText: LiveData<String> = MutableLiveData()

    val pendingActionHandler = MediatorLiveData<() -> Unit>()

    private var pendingSpotId: String? = null

    private fun executeLivestreamAction() {
        val classDetail = classData.value ?: return

        viewModelScope.launch {
            // reset state to defaults
            resetState()

            when (val action = resolveLiveStreamAction(classDetail)) {
                is BookAction.LivestreamAction.JoinLivestreamEvent -> joinLivestream(action.livestreamUrl)
                BookAction.LivestreamAction.LivestreamRetryEvent, BookAction.LivestreamAction.LivestreamClosedEvent -> {
                    actionEvents.postValue(action)
                }
                else -> Unit
            }

            hideProgress()
        }
    }

    private fun executeCheckingInAction() {
        val data = classData.value ?: return
        val siteId = data.location.siteId
        val currentState = classData.value?.bookabilityState
        // without a booked visit the check-in runs with visit id 0
        val visitId = if (currentState is BookingStatus.Booked) {
            currentState.visitId
        } else {
            0L
        }

        trackEvent(AppSession.checkInAttempt())

        viewModelScope.launch {
            // reset state to defaults
            resetState()

            val result = SuspendComposeResult.connectClassService(
                ClassDetailViewModelExecuteCheckingInActionResultClosure1x1(this@ClassDetailViewModel, siteId, visitId)
            )
            // the process has ended in either success or failure state
            hideProgress()
            when (result) {
                is Result2.Success -> {
                    trackEvent(AppSession.checkInSuccess())
                    // refresh the class data
                    loadClass(
                        data.classId,
                        siteId.toLong(),
                        fitmetrixEnabled.value.orFalse()
                    )
                }
                is Result2.Failure -> {
                    val error = result.error
                    val errorMessage = when (error) {
                        is LocationPermissionsNotEnabledException -> error.trackingMessage
                        is PreciseLocationPermissionsNotEnabledException -> error.trackingMessage
                        is OutsideCheckInRadiusException -> error.trackingMessage
                        is CheckLocationException -> error.trackingMessage
                        else -> "Class checkin error - ${error.message}"
                    }
                    trackEvent(AppSession.checkInFailure(), errorMessage)
                    bookingState.postValue(CancelState.SignInToClassState(error))
                }
            }
        }
    }

    @StringRes
    private fun getBookingMessageResId(
        isBookingOnline: AtomicReference<Boolean?>,
        classDetails: AtomicReference<ClassEntity?>,
        targetViewModel: ClassDetailViewModel,
        openBookingWindowOnline: AtomicReference<Boolean?>
    ): Int = if (isBookingOnline.get() == true) {
        val nonNullClassDetails = classDetails.get()
        nonNullClassDetails?.let {
            getBookingStatusMessage(
                nonNullClassDetails,
                targetViewModel.userLoginStatus.isAuthenticated(),
                openBookingWindowOnline.get() == true,
                targetViewModel.familyAccountMembers.getSelectedSubscriberClient() != null
            )
        } ?: R.string.empty_message
    } else {
        R.string.class_no_booking_online
    }

    private suspend fun finishClassBooking(classEntity: ClassEntity?) {
        clearPendingSpot()

        // fetch the class again when none was passed in
        val classResult = classEntity ?: when (val result = SuspendComposeResult.connectClassService {
            val targetClassData = classData.value ?: return@connectClassService null
            val requestToLoad = ClassDetailsRequest(
                targetClassData.classId,
                targetClassData.location.siteId
            )
            classDetails.fetch(requestToLoad)
        }) {
            is Result2.Success -> result.value
            is Result2.Failure -> null
        }
        val classDetails = classResult?.let { appendDistanceToLocation(it) }

        // with a pending spot, finish through the pick-a-spot flow
        if (classDetails != null) {
            if (pendingSpotId != null) {
                finishPickASpotBooking(classDetails)
            } else {
                completeBookingWithoutSpot(classDetails)
            }
        } else {
            bookingState.postValue(CancelState.CancelConfirmedState)
        }

        // Clean up after booking completes
        completeBookingFlow()
    }

}
