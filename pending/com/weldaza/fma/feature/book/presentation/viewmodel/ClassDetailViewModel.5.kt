package com.weldaza.fma.feature.book.presentation.viewmodel

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.domain.BookingStatus
import com.weldaza.fma.core.domain.ClassEntity
import com.weldaza.fma.core.domain.ParameterizedFlowUseCase
import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.core.flags.DevelopmentFlags
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.core.functional.SuspendComposeResult
import com.weldaza.fma.core.functional.isTrue
import com.weldaza.fma.feature.book.domain.interactor.AddClientToClass
import com.weldaza.fma.feature.book.domain.interactor.GetClassDetails
import com.weldaza.fma.feature.book.domain.interactor.GetVisitCancellationState
import com.weldaza.fma.feature.book.domain.interactor.SignInClient
import com.weldaza.fma.feature.book.presentation.BookAction
import com.weldaza.fma.feature.book.presentation.CancelState
import com.weldaza.fma.feature.book.presentation.ClassDetailsState
import com.weldaza.fma.feature.checkout.interfaces.CartRepository
import com.weldaza.fma.feature.familyaccounts.domain.interactor.FamilyAccountMembers
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetCurrentUserId
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import com.weldaza.fma.feature.navigation.domain.interactor.GetSubscriberClientHasRequiredInfo
import com.weldaza.fma.feature.profile.domain.interactor.CancelClass
import com.weldaza.fma.feature.profile.domain.interactor.GetSubscriberClientCheckInId
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import com.weldaza.fma.feature.video.domain.interactor.BuildUriWithNonce
import com.weldaza.fma.util.Analytics
import com.mindbodyonline.pickaspot.domain.usecase.ConfirmReservation
import com.mindbodyonline.pickaspot.domain.usecase.GetReservation
import header.HeaderData
import app.remote.LocationCache
import params.AddClientToClassParams
import params.ClassDetailsParams
import session.AppSession
import state.BookingStateData
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class ClassDetailViewModel : ViewModel() {

    private lateinit var selectedIdentityUserId: GetSelectedIdentityUserId
    private lateinit var cartRepository: CartRepository

    private lateinit var classDetailsInteractor: GetClassDetails
    private lateinit var classDetailsState: ParameterizedFlowUseCase<ClassDetailsParams, ClassDetailsState>

    private lateinit var getReservationUseCase: GetReservation

    private var selectedClientId: SubscriberClientId? = null
    private lateinit var classData: MutableLiveData<ClassEntity?>

    private lateinit var isLoadingLiveData: MutableLiveData<Boolean>

    private lateinit var errorMessage: LiveData<String?>

    private lateinit var actionEvents: SingleLiveEvent<BookAction>
    private lateinit var headerData: LiveData<HeaderData?>
    private lateinit var classDetail: LiveData<ClassEntity?>
    private lateinit var bookingStateData: MutableLiveData<BookingStateData>
    private lateinit var bookingState: MutableLiveData<CancelState?>
    private lateinit var secondaryActionText: MediatorLiveData<Int>
    private lateinit var isLoading: MutableLiveData<Boolean?>
    private lateinit var isEnabledData: MediatorLiveData<Boolean>
    private lateinit var canBookLiveData: LiveData<Boolean>
    private lateinit var cancelVisible: MediatorLiveData<Boolean?>
    private lateinit var enrollmentFlag: MutableLiveData<Boolean>
    private lateinit var pendingActionCount: AtomicInteger

    // Confirm reservation
    private lateinit var confirmReservation: ConfirmReservation

    // Booking
    private lateinit var signInClient: SignInClient
    private lateinit var addClientToClass: AddClientToClass

    // Cancellation
    private lateinit var visitCancellationState: GetVisitCancellationState
    private lateinit var cancelClass: CancelClass

    // Livestream
    private lateinit var buildUriWithNonce: BuildUriWithNonce

    // Family Accounts
    private lateinit var familyAccountsInteractor: GetCurrentUserId
    private lateinit var familyAccountMembers: FamilyAccountMembers

    private lateinit var checkInIdUseCase: GetSubscriberClientCheckInId
    private lateinit var locationCache: LocationCache
    private lateinit var hasRequiredInfo: GetSubscriberClientHasRequiredInfo
    private lateinit var userLoginStatus: GetUserLoginStatus

    private suspend fun bookClassFromCart(
        siteId: Long,
        classId: Long,
        isWaitlisting: Boolean
    ) {
        clearPendingSpot()
        val identityId = selectedIdentityUserId()
        cartRepository.bookClass(
            siteId.toString(),
            identityId.toString(),
            classId,
            isWaitlisting
        )

    }

    private fun completeBookingFlow() {
        val pendingActions = pendingActionCount.decrementAndGet()
        if (pendingActions < 1) {
            isLoadingLiveData.postValue(false)
        }
    }

    private suspend fun bookClassInstance(
        currentClassEntity: ClassEntity,
        siteId: Long,
    ) {
        clearPendingSpot()
        val addClient = SuspendComposeResult {
            addClientToClass(
                AddClientToClassParams(currentClassEntity.classId)
            )
        }

        when (addClient) {
            is Result2.ComposeSuccess -> {
                postBookingError(AppSession.successStatus())

                Analytics.getInstance().logEvent(
                    "CrossRegionalAddClientsToClasses",
                    mapOf(
                        "classID" to currentClassEntity.classId.toString(),
                    )
                )
                finishClassBooking(null)
            }

            is Result2.ComposeFailure -> {
                postBookingError(
                    status = AppSession.errorStatus(),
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
        completeBookingFlow()
    }

    private fun hasSelectedClient(): Boolean = selectedClientId != null

    private fun joinLivestream(livestreamUri: Uri) {
        viewModelScope.launch {
            resetState()
            val url = Uri.parse(buildUriWithNonce(livestreamUri.toString()))
            actionEvents.postValue(BookAction.LivestreamAction.JoinLivestreamEvent(url));
            onActionFinished()
        }
    }

    private fun executeBookingAction(classEntity: ClassEntity? = null) {
        val safeClassEntity = classEntity ?: classData.value ?: return
        postBookingError(AppSession.bookingStatus())
        viewModelScope.launch {
            resetState()
            runBookingAction(safeClassEntity)
            onActionFinished()
        }
    }

    companion object {

        private fun bothSet(first: Ref.BooleanRef, second: Ref.BooleanRef): Boolean =
            first.element && second.element

        // Location-gated check-in needs the flag on, the first and second conditions set, the excluded one
        // unset, and either the value within [0, maxValue] or the fallback condition set.
        private fun isLocationGatedCheckInAllowed(
            firstCondition: Ref.BooleanRef,
            excludedCondition: Ref.BooleanRef,
            secondCondition: Ref.BooleanRef,
            value: Ref.IntRef,
            maxValue: Ref.IntRef,
            fallbackCondition: Ref.BooleanRef
        ): Boolean {
            if (DevelopmentFlags.LOCATION_GATED_CONSUMER_CHECK_IN.isEnabled() &&
                firstCondition.element && !excludedCondition.element && secondCondition.element
            ) {
                val current = value.element
                if (current >= 0 && current <= maxValue.element || fallbackCondition.element) {
                    return true
                }
            }
            return false
        }
    }
}
