package com.weldaza.fma.feature.book.presentation.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cart.CartStore
import com.weldaza.fma.core.domain.BookingStatus
import com.weldaza.fma.core.domain.ClassEntity
import com.weldaza.fma.core.domain.WapGlobalSettings
import com.weldaza.fma.core.domain.WapGlobalSettings2
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.core.functional.orFalse
import com.weldaza.fma.feature.book.domain.interactor.GetClassDetails
import com.weldaza.fma.feature.book.domain.interactor.GetVisitCancellationState
import com.weldaza.fma.feature.book.presentation.BookAction
import com.weldaza.fma.feature.book.presentation.CancelState
import com.weldaza.fma.feature.empty.presentation.viewmodel.EmptyScreenViewModel
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetCurrentUserId
import com.weldaza.fma.feature.navigation.domain.interactor.GetSubscriberClientHasRequiredInfo
import com.weldaza.fma.feature.profile.domain.interactor.CancelClass
import com.weldaza.fma.feature.profile.domain.interactor.GetSubscriberClientCheckInId
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import com.weldaza.fma.feature.video.domain.interactor.BuildUriWithNonce
import com.mindbodyonline.pickaspot.ui.param.ClassConfiguration
import kotlinx.coroutines.launch
import mapper.isAt
import mapping.toReservationState
import messages.UiMessage

class ClassDetailViewModel(
    application: Application,
    getClassDetails: GetClassDetails,
    userLoginStatus: GetUserLoginStatus,
    checkInIdUseCase: GetSubscriberClientCheckInId,
    hasRequiredInfo: GetSubscriberClientHasRequiredInfo,
    visitCancellationState: GetVisitCancellationState,
    cancelClass: CancelClass,
    private val buildUriWithNonce: BuildUriWithNonce,
    private val familyAccountsInteractor: GetCurrentUserId,
    private val cartStore: CartStore,
) : ViewModel() {
    private val getClassDetails: GetClassDetails = getClassDetails
    private val userLoginStatus: GetUserLoginStatus = userLoginStatus

    private val classData = MutableLiveData<ClassEntity>()
    private val enrollmentFlag = MutableLiveData<Boolean>()
    private val actionEvents = SingleLiveEvent<BookAction>()
    private val mutableMessages = SingleLiveEvent<UiMessage>()
    val headerData: LiveData<UiMessage> = mutableMessages

    private val classEntityEvent = SingleLiveEvent<ClassEntity>()
    val classDetail: LiveData<ClassEntity> = classEntityEvent

    val classLocationViewModel: ClassLocationViewModel =
        ClassLocationViewModel(application, viewModelScope)

    private val checkInIdUseCase: GetSubscriberClientCheckInId = checkInIdUseCase
    private val hasRequiredInfo: GetSubscriberClientHasRequiredInfo = hasRequiredInfo
    private val visitCancellationState: GetVisitCancellationState = visitCancellationState
    private val cancelClass: CancelClass = cancelClass

    val spotSelection = SpotReservationViewModel(
        context = application,
        coroutineScope = viewModelScope,
        userLoginStatus = userLoginStatus
    )

    private val descriptionViewModel = ClassDescriptionViewModel(
        context = application,
        coroutineScope = viewModelScope,
        getClassDetails = getClassDetails,
    )

    val emptyScreenViewModel = EmptyScreenViewModel(
        context = application,
        coroutineScope = viewModelScope,
        getClassDetails = getClassDetails,
    )

    private val bookingState = MutableLiveData<CancelState?>()

    private val availableSpotsLive = MediatorLiveData<Int>()

    private val mediatorLiveData: MediatorLiveData<Int> = MediatorLiveData<Int>()

    private val secondaryActionLive: MediatorLiveData<Int> = MediatorLiveData<Int>()

    private val canBook: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>()

    private val isLoading = MutableLiveData<Boolean>()

    private val isEnabledData = MediatorLiveData<Boolean>()

    val isClassLoading: LiveData<Boolean> = isLoading

    private var visitId: String? = null

    private var selectedSpotId: String? = null

    private var globalSettings: WapGlobalSettings? = null

    private var reservationPlan: WapGlobalSettings2? = null

    /**
     * Reloads the current class and continues the booking according to its refreshed state.
     */

    private fun updateAndBook(fromPickASpot: Boolean = false) {
        val classEntity = classData.value ?: return
        val siteId = classEntity.location.siteId

        loadClass(
            classId = classEntity.classId,
            siteId = siteId,
            isEnrollment = enrollmentFlag.value.orFalse()
        ) { updatedClass ->
            when (updatedClass.bookabilityState) {
                is BookingStatus.ClassStatusWaitlistFull,
                is BookingStatus.Finished -> {
                    handleBookableClass(
                        updatedClass,
                        isWaitlisting = true,
                        fromPickASpot = fromPickASpot
                    )
                }

                is BookingStatus.LimitPolicy,
                is BookingStatus.ClassStatusFull -> {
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
                    handleNonBookableClass(updatedClass)
                }
            }
        }
    }

    private fun isReservationChanged(): Boolean {
        return classData.value?.location?.let { spotLocation ->
            !isAt(spotLocation, reservationPlan)
        } ?: false
    }

    private fun getSpotReservation(visitId: String, classConfiguration: ClassConfiguration) {
        viewModelScope.launch {
            val newSpot = try {
                pickASpotUseCase.load(visitId, classConfiguration.classLocation)
            } catch (e: Exception) {
                null
            }

            val newState = newSpot?.spotState
            val previousState = spotReservationData.value?.spotState
            // Emit an event when the spot state differs from the one loaded before
            if (newState != null &&
                previousState != null &&
                !previousState.hasSameBookability(newState)
            ) {
                actionEvents.postValue(
                    BookAction.PickASpotAction.SpotChangedEvent(newState)
                )
            }

            spotReservationData.postValue(newSpot)

            spotSelection.showReservation(
                spotReservation = newSpot.toReservationState(),
                classInfo = classData.value?.let {
                    loadClassInfoFor(
                        visitId = it.name,
                        classConfiguration = classConfiguration
                    )
                }
            )
        }
    }

    private fun handleBooking(classEntity: ClassEntity) {
        viewModelScope.launch {
            resetState()
            processClassBooking(classEntity)
            finishBooking()
        }
    }

}
