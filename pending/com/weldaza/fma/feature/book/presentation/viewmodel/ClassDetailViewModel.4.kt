package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.connect.requests.CartError
import app.connect.requests.CartResult
import com.weldaza.fma.core.domain.BookingStatus
import com.weldaza.fma.core.domain.ClassEntity
import com.weldaza.fma.core.flags.DevelopmentFlags
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.core.functional.SuspendComposeResult
import com.weldaza.fma.core.functional.orFalse
import com.weldaza.fma.feature.book.domain.interactor.AddClientToClass
import com.weldaza.fma.feature.book.domain.interactor.BookInteractor
import com.weldaza.fma.feature.book.domain.interactor.GetClassDetails
import com.weldaza.fma.feature.book.domain.interactor.GetVisitCancellationState
import com.weldaza.fma.feature.book.presentation.BookAction
import com.weldaza.fma.feature.book.presentation.CancelState
import com.weldaza.fma.feature.familyaccounts.domain.GetSelectedSubscriberClientId
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetCurrentUserId
import com.weldaza.fma.feature.navigation.domain.interactor.GetSubscriberClientHasRequiredInfo
import com.weldaza.fma.feature.profile.domain.interactor.CancelClass
import com.weldaza.fma.feature.profile.domain.interactor.GetSubscriberClientCheckInId
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import com.weldaza.fma.feature.video.domain.interactor.BuildUriWithNonce
import com.mindbodyonline.pickaspot.domain.PickASpotResult
import com.mindbodyonline.pickaspot.domain.usecase.GetReservation
import com.mindbodyonline.pickaspot.domain.usecase.PickASpotLoader
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import logging.AppLogger
import app.mapper2.ClassDetailsMapper
import requirements.RequiredInfo
import session.AppSession

class ClassDetailViewModel(
    private val getClassDetails: GetClassDetails,
    private val userLoginStatus: GetUserLoginStatus,
    private val checkInIdUseCase: GetSubscriberClientCheckInId,
    private val selectedSubscriberClientId: GetSelectedSubscriberClientId,
    private val hasRequiredInfo: GetSubscriberClientHasRequiredInfo,
    private val pickASpotUseCase: PickASpotLoader,
    private val getReservationUseCase: GetReservation,
    private val addClientToClass: AddClientToClass,
    private val visitCancellationState: GetVisitCancellationState,
    private val cancelClass: CancelClass,
    private val buildUriWithNonce: BuildUriWithNonce,
    private val familyAccountsInteractor: GetCurrentUserId,
    private val bookUseCase: BookInteractor,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    private val classData: MutableLiveData<ClassEntity> = MutableLiveData()

    private var pendingSpotReservationId: String? = null

    private val enrollmentFlag: MutableLiveData<Boolean> = MutableLiveData()

    private val actionEvents: SingleLiveEvent<BookAction> = SingleLiveEvent()

    private val mutableMessages: SingleLiveEvent<RequiredInfo> = SingleLiveEvent()

    private val actionState: MediatorLiveData<PickASpotResult> = MediatorLiveData()

    private val bookingState: MutableLiveData<CancelState> = MutableLiveData()

    private suspend fun handleBookingAction(classEntity: ClassEntity) {
        clearPendingSpot()

        when (val hasRequiredInfoResult = SuspendComposeResult.execute { hasRequiredInfo.invoke() }) {
            is Result2.Failure -> {
                logBookingError(
                    status = AppSession.currentTag(),
                    errorMessage = "Book class error - Get subscriber client has required info error"
                )
                bookingState.postValue(CancelState.CancelConfirmedState)
            }

            is Result2.Success -> {
                val info = hasRequiredInfoResult.value
                val clientId = selectedSubscriberClientId()

                when {
                    // Book directly unless a spot can be picked first
                    pendingSpotReservationId != null ||
                        !actionState.value.hasAvailableSpots() ||
                            (
                                classEntity.bookabilityState !is BookingStatus.Available &&
                                    classEntity.bookabilityState !is BookingStatus.BookablePaid
                            ) -> {
                        if (info.isComplete() && info.hasConsent() && clientId != null) {
                            bookForClient(clientId, classEntity)?.let { bookAction ->
                                val siteId = classEntity.location.siteId
                                // Perform booking
                                when (bookAction) {
                                    is BookAction.BookingEvent.BookClassEvent -> {
                                        if (DevelopmentFlags.CLASS_QUICK_BOOK_FROM_CART_REPOSITORY.isEnabled()) {
                                            bookClassFromCart(siteId, classEntity.classId, false)
                                        } else {
                                            bookClassAtSite(classEntity, siteId)
                                        }
                                    }

                                    is BookAction.BookingEvent.RequestWaitlistEvent -> {
                                        if (DevelopmentFlags.CLASS_QUICK_BOOK_FROM_CART_REPOSITORY.isEnabled()) {
                                            bookClassFromCart(siteId, classEntity.classId, true)
                                        } else {
                                            requestWaitList(classEntity, siteId)
                                        }
                                    }

                                    is BookAction.BookingEvent.BuyPassEvent,
                                    is BookAction.BookingEvent.OpenFitmetrixEvent -> {
                                        actionEvents.postValue(bookAction)
                                    }

                                    else -> {
                                        AppLogger.log("Primary action triggered with nothing to do")
                                    }
                                }
                            }
                        } else {
                            logBookingError(
                                status = AppSession.currentTag(),
                                errorMessage = "Book class error - Missing requirements"
                            )
                            mutableMessages.postValue(info)
                        }
                    }

                    !info.hasConsent() || clientId == null -> {
                        logBookingError(
                            status = AppSession.currentTag(),
                            errorMessage = "Book class error - Missing requirements"
                        )
                        mutableMessages.postValue(info)
                    }

                    else -> {
                        // Pick a spot before booking
                        val configuration = ClassDetailsMapper.toClassConfiguration(classEntity, false, false)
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

        completeBookingFlow()
    }

    private fun handleClassResponse(updatedClassType: CartResult.ClassBooked) {
        logBookingError(status = AppSession.defaultTag())

        if (updatedClassType.wasWaitlist) {
            actionEvents.postValue(
                BookAction.BookingEvent.RequestWaitlistSuccessEvent(
                    classEntity = updatedClassType.classEntity
                )
            )
        } else {
            viewModelScope.launch(dispatcher) {
                finishClassBooking(updatedClassType.classEntity)
            }
        }
    }

    private fun handleBookingError(updatedClassType: CartResult.ErrorResult) {
        logBookingError(
            status = AppSession.currentTag(),
            errorMessage = "Booking error - ${updatedClassType.errorType}"
        )

        when (updatedClassType.errorType) {
            is CartError.SpotUnavailable -> {
                bookingState.postValue(CancelState.CancelConfirmedState)
            }

            is CartError.ClassFull -> {
                bookingState.postValue(CancelState.CancelDismissedState)
                val currentClass = classData.value ?: return
                val siteId = currentClass.location.siteId
                loadClassDetailsDefault(currentClass.classId, siteId, enrollmentFlag.value.orFalse())
            }

            else -> Unit
        }
    }

    private fun handleClassSelection(
        classEntity: ClassEntity,
        waitlistable: Boolean,
        fromPickASpot: Boolean
    ) {
        if (fromPickASpot) {
            if (waitlistable) {
                actionEvents.postValue(
                    BookAction.PickASpotAction.ClassWaitlistEvent(
                        pendingSpotReservationId,
                        null
                    )
                )
            } else {
                actionEvents.postValue(
                    BookAction.PickASpotAction.ClassFullEvent(
                        pendingSpotReservationId,
                        null
                    )
                )
            }
        } else {
            handleBooking(classEntity)
        }
    }

    private fun PickASpotResult?.hasAvailableSpots(): Boolean {
        return this is PickASpotResult.SpotResult && availableSpots > 0
    }

}
