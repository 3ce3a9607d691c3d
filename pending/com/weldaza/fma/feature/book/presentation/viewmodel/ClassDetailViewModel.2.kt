package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import breadcrumbs.logBreadcrumb
import breadcrumbs.trackExperimentEvent
import breadcrumbs.values.BreadcrumbActions
import breadcrumbs.values.BreadcrumbNames
import breadcrumbs.values.BreadcrumbScreens
import breadcrumbs.values.BreadcrumbTypes
import cart.CartWebViewData
import com.weldaza.fma.core.domain.BookingState
import com.weldaza.fma.core.domain.BookingStatus
import com.weldaza.fma.core.domain.ClassEntity
import com.weldaza.fma.core.domain.LocationEntity
import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.core.domain.UserSettings
import com.weldaza.fma.core.feature.analytics.launchdarkly.EventsToSendForExperiments
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.core.functional.orFalse
import com.weldaza.fma.feature.authentication.domain.interactor.IsUserAuthenticated
import com.weldaza.fma.feature.book.domain.interactor.GetClassDetails
import com.weldaza.fma.feature.book.domain.interactor.GetVisitCancellationState
import com.weldaza.fma.feature.book.presentation.BookAction
import com.weldaza.fma.feature.checkout.interfaces.CartRepository
import com.weldaza.fma.feature.familyaccounts.domain.GetSelectedSubscriberClientId
import com.weldaza.fma.feature.familyaccounts.domain.interactor.FamilyAccountMembers
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetCurrentUserId
import com.weldaza.fma.feature.navigation.domain.interactor.GetSubscriberClientHasRequiredInfo
import com.weldaza.fma.feature.profile.domain.interactor.CancelClass
import com.weldaza.fma.feature.profile.domain.interactor.GetSubscriberClientCheckInId
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import com.mindbodyonline.lumber.breadcrumb.NewRelicLog
import com.mindbodyonline.pickaspot.domain.PickASpotResult
import com.mindbodyonline.pickaspot.domain.usecase.PickASpotLoader
import com.mindbodyonline.pickaspot.domain.usecase.SpotReservationUseCase
import com.mindbodyonline.pickaspot.ui.param.ClassConfiguration
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import app.connect.requests.CartResult
import tracking.BreadcrumbStatus
import tracking.BreadcrumbStatuses
import tracking.CheckInActions
import tracking.EventName
import tracking.ScreenName
import java.util.concurrent.atomic.AtomicInteger

class ClassDetailViewModel : ViewModel {

    private var isPendingSpotMatch: Boolean = false

    private var lastBookingId: String? = null

    private var lastVisitId: String? = null

    private var subscriberClientId: SubscriberClientId? = null

    private var userSettings: UserSettings? = null

    private var currentLocation: LocationEntity? = null

    private val getClassDetails: GetClassDetails

    private val getUserLoginStatus: GetUserLoginStatus

    private val getCheckedInIdForSubscriberClient: GetSubscriberClientCheckInId

    private val getSelectedSubscriberClientId: GetSelectedSubscriberClientId

    private val getSubscriberClientHasRequiredInfo: GetSubscriberClientHasRequiredInfo

    private val pickASpotLoader: PickASpotLoader

    private val spotReservationUseCase: SpotReservationUseCase

    private val getVisitCancellationState: GetVisitCancellationState

    private val cancelClassUseCase: CancelClass

    private val getCurrentUserId: GetCurrentUserId

    private val familyAccountMembers: FamilyAccountMembers

    private val cartRepository: CartRepository

    private val classEntity: MutableLiveData<ClassEntity>

    private val enrollmentFlag: MutableLiveData<Boolean>

    private val launchWebView: MutableLiveData<Boolean>

    private val _actionState: SingleLiveEvent<BookAction>

    private val actionState: LiveData<BookAction>

    private val _cartWebViewUrl: SingleLiveEvent<CartWebViewData>

    private val cartWebViewUrl: LiveData<CartWebViewData>

    private val _claimTrialRequested: SingleLiveEvent<ClassEntity>

    private val claimTrialRequested: LiveData<ClassEntity>

    private var screenName: String = ""

    private var bookingInProgress: Boolean = false

    private val purchaseResult: LiveData<Pair<CartResult, Boolean>>

    private val ready: MediatorLiveData<Boolean>

    private val pickASpotResult: MediatorLiveData<PickASpotResult>

    private val pickASpotEnabled: MediatorLiveData<Boolean>

    private val headerViewModel: ClassHeaderViewModel

    private val userViewModel: ClassUserViewModel

    private val staffViewModel: ClassStaffViewModel

    private val spotCleared: MutableLiveData<Boolean>

    private val spotClearCount: AtomicInteger

    private fun sendBookClassBreadcrumb(status: BreadcrumbStatus, errorMessage: String? = null) {
        viewModelScope.launch {
            // Without authentication only a single site is counted
            val siteCount = if (!IsUserAuthenticated()) 1 else getSubscriberSites().size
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

    private fun sendClassBookingBreadcrumb(
        status: BreadcrumbStatus,
        isLate: Boolean = false,
        isWaitlist: Boolean = false,
        errorMessage: String? = null
    ) {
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

    private fun sendCheckInBreadcrumb(status: BreadcrumbStatus, errorMessage: String? = null) {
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

    private suspend fun getPickASpotAction(
        className: String,
        classConfiguration: ClassConfiguration
    ): BookAction.PickASpotAction.PickASpotEvent {
        val selectedClientId = getSelectedSubscriberClientId()
        return BookAction.PickASpotAction.PickASpotEvent(
            classConfiguration,
            (selectedClientId ?: "").toString(),
            className
        )
    }

    private fun clearPendingSpot() {
        spotClearCount.incrementAndGet()
        spotCleared.postValue(true)
    }

    companion object {

        private fun isOptionAllowed(
            enabled: Ref.BooleanRef,
            useFirstOption: Ref.BooleanRef,
            firstOptionAllowed: Ref.BooleanRef,
            secondOptionAllowed: Ref.BooleanRef,
            blocked: Ref.BooleanRef
        ): Boolean {
            if (enabled.element) {
                val useFirst = useFirstOption.element
                if ((useFirst && firstOptionAllowed.element || !useFirst && secondOptionAllowed.element) && !blocked.element) {
                    return true
                }
            }
            return false
        }

        // Holds when both conditions are set, neither exclusion is set and no current user id exists, or when forced
        private fun requiresUserSelection(
            firstCondition: Ref.BooleanRef,
            secondCondition: Ref.BooleanRef,
            firstExclusion: Ref.BooleanRef,
            secondExclusion: Ref.BooleanRef,
            model: ClassDetailViewModel,
            forced: Ref.BooleanRef
        ): Boolean {
            return firstCondition.element && secondCondition.element && !firstExclusion.element && !secondExclusion.element &&
                model.getCurrentUserId() == null || forced.element
        }

        private fun isReadyWithValue(
            firstCondition: Ref.BooleanRef,
            secondCondition: Ref.BooleanRef,
            value: Ref.ObjectRef<Boolean?>
        ): Boolean {
            return firstCondition.element && secondCondition.element && value.element != null
        }

        private fun isSetAndNotBlocked(condition: Ref.BooleanRef, blocked: Ref.BooleanRef): Boolean {
            return condition.element && !blocked.element
        }
    }
}
