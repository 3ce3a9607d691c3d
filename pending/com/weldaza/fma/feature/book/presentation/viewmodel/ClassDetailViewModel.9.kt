package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cancellation.SessionDetail
import app.connect.requests.CartResult
import classdetails.ClassDetailsStateRequest
import com.weldaza.fma.core.domain.BookingStatus
import com.weldaza.fma.core.domain.ClassEntity
import com.weldaza.fma.core.flags.DevelopmentFlags
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.core.functional.asBoolean
import com.weldaza.fma.core.functional.asComposeResult
import com.weldaza.fma.feature.book.domain.interactor.GetClassDetails
import com.weldaza.fma.feature.book.domain.interactor.GetVisitCancellationState
import com.weldaza.fma.feature.book.presentation.BookAction
import com.weldaza.fma.feature.book.presentation.CancelState
import com.weldaza.fma.feature.familyaccounts.domain.interactor.FamilyAccountMembers
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import com.weldaza.fma.feature.navigation.domain.interactor.GetSubscriberClientHasRequiredInfo
import com.weldaza.fma.feature.profile.domain.interactor.CancelClass
import com.weldaza.fma.feature.profile.domain.interactor.GetSubscriberClientCheckInId
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import com.weldaza.fma.feature.video.domain.interactor.BuildUriWithNonce
import com.weldaza.fma.util.Analytics
import com.weldaza.gethotyoga.R
import app.time.format.DateFormats
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.links.AppUris
import messages.StatusMessages
import java.util.concurrent.atomic.AtomicInteger

class ClassDetailViewModel(
    private val getClassDetails: GetClassDetails,
    private val userLoginStatus: GetUserLoginStatus,
    private val getSubscriberClientCheckInId: GetSubscriberClientCheckInId,
    private val getSubscriberClientHasRequiredInfo: GetSubscriberClientHasRequiredInfo,
    private val getVisitCancellationState: GetVisitCancellationState,
    private val cancelClass: CancelClass,
    private val buildUriWithNonce: BuildUriWithNonce,
    private val familyAccountMembers: FamilyAccountMembers,
    private val appUris: AppUris,
    private val getSelectedIdentityUserId: GetSelectedIdentityUserId,
    private val classHeaderViewModel: ClassHeaderViewModel,
    private val classStaffViewModel: ClassStaffViewModel,
) : ViewModel() {

    private val loadedClass = MutableLiveData<ClassEntity>()
    private val waitlistLoadingInput = MutableLiveData<Boolean>()
    private val actionEvents = SingleLiveEvent<BookAction>()
    private val actionLiveData: LiveData<BookAction> = actionEvents
    private val classDetail: LiveData<ClassEntity> = loadedClass
    private val cartState: LiveData<Pair<CartResult, Boolean>> = MutableLiveData()
    private val primaryActionText = MediatorLiveData<Int>()
    private val isRefreshing: LiveData<Boolean> = MutableLiveData()
    private val pendingActionCount = AtomicInteger(0)
    private val _pendingAction = MediatorLiveData<(() -> Unit)?>()

    val primaryActionVisible: LiveData<Boolean>
        get() = isRefreshing

    fun buildDeepLink(userFirstName: String, primaryColor: String, secondaryColor: String): String {
        return if (DevelopmentFlags.BRANDED_WEB_DEEP_LINK_PARAMETERS.isEnabled) {
            appUris.createClassDetailsWithWebParams(
                loadedClass.value?.location?.siteId.toString(),
                loadedClass.value?.location?.siteLocationId.toString(),
                loadedClass.value?.classId.toString(),
                "book",
                loadedClass.value?.dateTime?.date?.format(DateFormats.dateFormat()),
                primaryColor,
                secondaryColor,
                userFirstName,
            ).toString()
        } else {
            appUris.createClassDetails(
                loadedClass.value?.location?.siteId.toString(),
                loadedClass.value?.location?.siteLocationId.toString(),
                loadedClass.value?.classId.toString(),
                "book",
            ).toString()
        }
    }

    /**
     * Resets the booking state and refreshes the primary action.
     */
    fun continueBooking() {
        viewModelScope.launch {
            resetState()
            refreshAction()
            refreshActionState()
        }
    }

    fun leaveWaitlist() {
        loadedClass.value?.apply {
            val siteId = this.location.siteId
            if (bookabilityState is BookingStatus.Waitlisted) {
                postMessage(StatusMessages.leavingWaitlist(), notify = true)
                clearPendingSpot()
                cancelClass(SessionDetail(
                    siteId.toString(),
                    (bookabilityState as BookingStatus.Waitlisted).waitlistEntryId,
                    true
                )).asComposeResult().onEach { result ->
                    when (result) {
                        is Result2.ComposeSuccess -> {
                            postMessage(StatusMessages.leftWaitlist(), notify = true)
                            Analytics.instance().logEvent("RemoveWaitlist",
                                mapOf(
                                    "classID" to classId.toString(),
                                    "waitlistEntryID" to
                                            (bookabilityState as BookingStatus.Waitlisted)
                                                .waitlistEntryId.toString(),
                                )
                            )
                            actionEvents.postValue(BookAction.BookingEvent.CancelEvent)
                        }
                        is Result2.ComposeFailure -> {
                            postMessage(
                                StatusMessages.leaveWaitlistFailed(), notify = true,
                                error = "Cancel waitlist error - ${result.throwable.message}"
                            )
                            Analytics.instance().logEvent("RemoveWaitlist",
                                mapOf(
                                    "classID" to classId.toString(),
                                    "waitlistEntryID" to
                                            (bookabilityState as BookingStatus.Waitlisted)
                                                .waitlistEntryId.toString(),
                                    "errorMessage" to result.throwable.message.toString()
                                )
                            )
                            cancelState.postValue(CancelState.CancelPendingState)
                        }
                    }
                    refreshActionState()
                }.launchIn(viewModelScope)
            }
        }
    }

    fun loadClass(
        id: Long,
        siteId: Long,
        isEnrollment: Boolean,
        onLoaded: (ClassEntity) -> Unit
    ) {
        waitlistLoadingInput.value = isEnrollment
        classHeaderViewModel.setEnrollment(isEnrollment)
        viewModelScope.launch {
            // reload a fresh class
            resetState()
            reservationSuccess.postValue(false)
            val subscriberClientId = selectedSubscriberClientId()
            setSubscriberClientId(subscriberClientId)
            classDetailsStore(ClassDetailsStateRequest(id, siteId)).asComposeResult()
                .onEach {
                    handleClassLoad(it, onLoaded)
                }.launchIn(this)
        }
    }

    fun clearPendingAction() {
        _pendingAction.postValue(null)
    }

    val actionState: LiveData<BookAction>
        get() = actionLiveData

    fun postSignIn() {
        val data = loadedClass.value ?: return
        loadClass(data.classId, data.location.siteId.toLong(), waitlistLoadingInput.value.asBoolean()) {
            primaryAction()
        }
    }

    val classData: LiveData<ClassEntity>
        get() = classDetail

    fun primaryAction() {
        if (userLoginStatus.isAuthenticated) {
            if (isReservationChanged()) {
                // Queue the action so it runs again later
                _pendingAction.postValue {
                    primaryAction()
                    clearPendingAction()
                }
            } else {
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

    val pricingState: LiveData<Pair<CartResult, Boolean>>
        get() = cartState
}
