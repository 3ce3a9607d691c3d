package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import booking.bookingAction
import booking.bookingStatusMessage
import checkin.CheckInIdParams
import com.weldaza.fma.core.domain.BookingStatus
import com.weldaza.fma.core.domain.ClassEntity
import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.core.functional.ComposeResult
import com.weldaza.fma.core.functional.SuspendComposeResult
import com.weldaza.fma.core.functional.orFalse
import com.weldaza.fma.feature.book.domain.interactor.GetClassDetails
import com.weldaza.fma.feature.book.domain.interactor.GetVisitCancellationState
import com.weldaza.fma.feature.book.domain.interactor.SignInClient
import com.weldaza.fma.feature.book.presentation.BookAction
import com.weldaza.fma.feature.familyaccounts.domain.interactor.FamilyAccountMembers
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetCurrentUserId
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import com.weldaza.fma.feature.navigation.domain.interactor.GetSubscriberClientHasRequiredInfo
import com.weldaza.fma.feature.profile.domain.interactor.CancelClass
import com.weldaza.fma.feature.profile.domain.interactor.GetSubscriberClientCheckInId
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import com.weldaza.fma.feature.video.domain.interactor.BuildUriWithNonce
import com.weldaza.gethotyoga.R
import com.mindbodyonline.pickaspot.domain.ClassLocator
import com.mindbodyonline.pickaspot.domain.SpotNumber
import com.mindbodyonline.pickaspot.domain.usecase.GetReservation
import com.mindbodyonline.pickaspot.domain.usecase.PickASpotLoader
import com.mindbodyonline.pickaspot.ui.param.ClassConfiguration
import fitmetrix.FitmetrixSettings
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineDispatcher
import app.mapper2.ClassDetailsMapper
import app.mapping.SubscriberClientIdMapper
import app.remote.LocationCache

class ClassDetailViewModel(
    private val getClassDetails: GetClassDetails,
    private val userLoginStatus: GetUserLoginStatus,
    private val checkInIdUseCase: GetSubscriberClientCheckInId,
    private val hasRequiredInfo: GetSubscriberClientHasRequiredInfo,
    private val pickASpotUseCase: PickASpotLoader,
    private val getReservationUseCase: GetReservation,
    private val signInClient: SignInClient,
    private val visitCancellationState: GetVisitCancellationState,
    private val cancelClass: CancelClass,
    private val buildUriWithNonce: BuildUriWithNonce,
    private val familyAccountsInteractor: GetCurrentUserId,
    private val familyAccountMembers: FamilyAccountMembers,
    private val selectedIdentityUserId: GetSelectedIdentityUserId,
    private val locationRepository: LocationCache,
    private val dispatcher: CoroutineDispatcher,
) : ViewModel() {

    private var pendingVisitId: String? = null
    private var spotId: String? = null

    val classHeaderViewModel: ClassHeaderViewModel

    val classDescriptionViewModel: ClassDescriptionViewModel

    /**
     * Completes a Pick-a-Spot booking: confirms the reservation (the chosen spot
     * if one was selected, otherwise without a spot) and posts the outcome.
     */
    private suspend fun finishPickASpotBooking(classEntity: ClassEntity) {
        clearPendingSpot()
        val bookabilityState = classEntity.bookabilityState
        if (bookabilityState !is BookingStatus.Booked) {
            completeBookingFlow()
            return
        }

        val classConfiguration = ClassDetailsMapper.toClassConfiguration(classEntity, false, false)
        val shouldPostSuccess = !isEnabledData.value.orFalse()
        val id = pendingVisitId
        val currentSpotId = spotId
        pendingVisitId = null
        spotId = null

        if (id == null) {
            completeBookingFlow()
            return
        }

        val visitId = ClassLocator.toVisitId(bookabilityState.visitId.toString())

        val confirmResult = SuspendComposeResult {
            val clientId = SubscriberClientId.orEmpty(getSelectedSubscriberClientId())
                .let(SubscriberClientIdMapper::toClientIdString)
            val confirm = confirmReservation
            val place = classConfiguration.classLocation
            // Falls back to a reservation without a spot when no spot was chosen or it could not be taken
            currentSpotId?.let {
                confirm.reserveSpot(id, it, classConfiguration.classInstanceId, place, clientId, visitId)
            } ?: confirm.reserveAnySpot(id, place, visitId)
        }

        when (confirmResult) {
            is ComposeResult.Success -> {
                getSpotReservation(visitId, classConfiguration)
                if (shouldPostSuccess) postSpotSelected(classEntity, currentSpotId)
            }
            is ComposeResult.Failure -> {
                pendingVisitId = id
                postSpotNotAvailable(classEntity, classConfiguration)
            }
        }

        completeBookingFlow()
    }

    private fun postSpotSelected(classEntity: ClassEntity, spotNumber: String? = null) {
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
        actionEvents.postValue(
            BookAction.PickASpotAction.SpotNotAvailableEvent(
                classInfoFor = loadClassBookingInfo(classEntity.name, classConfiguration),
                classEntity = classEntity,
                addToCalendar = calendarEnabled.value.orFalse(),
            )
        )
    }

    private suspend fun getBookingAction(
        clientId: SubscriberClientId,
        classEntity: ClassEntity,
    ): BookAction? {
        val currentBookingState = bookingStateData.value ?: return null
        val fitmetrixSettings = currentBookingState.fitmetrixSettings
        if (fitmetrixSettings !is FitmetrixSettings.FitmetrixAvailable) {
            return classEntity.bookingAction(fitmetrixSettings)
        }

        val checkInId = checkInIdUseCase(CheckInIdParams(clientId))
        return checkInId?.let {
            classEntity.bookingAction(fitmetrixSettings, it)
        }
    }

    companion object {

        private fun bothSet(first: Ref.BooleanRef, second: Ref.BooleanRef): Boolean =
            first.element && second.element

        private fun updateStatusMessage(
            data: MediatorLiveData<Int>,
            classEntityRef: Ref.ObjectRef<ClassEntity?>,
            model: ClassDetailViewModel,
            firstFlag: Ref.BooleanRef,
            secondFlag: Ref.BooleanRef,
            thirdFlag: Ref.BooleanRef,
        ) {
            val classEntity = classEntityRef.element
            data.value = if (classEntity != null) {
                classEntity.bookingStatusMessage(
                    model.userLoginStatus(),
                    firstFlag.element,
                    secondFlag.element,
                    thirdFlag.element,
                    model.familyAccountMembers() != null,
                )
            } else {
                R.string.empty_message
            }
        }
    }
}
