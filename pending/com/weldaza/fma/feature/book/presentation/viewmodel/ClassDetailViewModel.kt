package com.weldaza.fma.feature.book.presentation.viewmodel

import actions.ClassDetailsActionState
import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import booking.getSecondaryButtonText
import app.remote.LocationCache
import app.connect.requests.CartResult
import com.weldaza.fma.core.domain.BookingStatus
import com.weldaza.fma.core.domain.ClassEntity
import com.weldaza.fma.core.domain.LocationEntity
import com.weldaza.fma.core.domain.ParameterizedFlowUseCase
import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.core.domain.UserSettings
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.core.functional.SuspendComposeResult
import com.weldaza.fma.core.functional.orFalse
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
import com.weldaza.fma.feature.location.domain.interactor.LocationInteractor
import com.weldaza.fma.feature.navigation.domain.interactor.GetLocationMode
import com.weldaza.fma.feature.navigation.domain.interactor.GetSubscriberClientHasRequiredInfo
import com.weldaza.fma.feature.profile.domain.interactor.CancelClass
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import com.weldaza.fma.feature.profile.domain.interactor.GetSubscriberClientCheckInId
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import com.weldaza.fma.feature.profile.domain.interactor.ProfileInteractor
import com.weldaza.fma.feature.video.domain.interactor.BuildUriWithNonce
import com.weldaza.fma.util.Analytics
import com.weldaza.gethotyoga.R
import com.mindbodyonline.pickaspot.domain.PickASpotResult
import com.mindbodyonline.pickaspot.domain.SpotReservation
import com.mindbodyonline.pickaspot.domain.usecase.ConfirmReservation
import com.mindbodyonline.pickaspot.domain.usecase.GetReservationUseCase
import com.mindbodyonline.pickaspot.domain.usecase.PickASpotLoader
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.r0_2
import requests.ClassDetailsStateRequest
import requests.ClientClassRequest
import state.BookingState
import status.ReportStatus
import app.links.AppUris
import java.util.concurrent.atomic.AtomicInteger

class ClassDetailViewModel(
    private val getClassDetails: GetClassDetails,
    private val getClassDetailsState: ParameterizedFlowUseCase<ClassDetailsStateRequest, ClassDetailsState>,
    private val getUserLoginStatus: GetUserLoginStatus,
    private val getSubscriberClientCheckInId: GetSubscriberClientCheckInId,
    private val getSelectedSubscriberClientId: GetSelectedSubscriberClientId,
    private val getSubscriberClientHasRequiredInfo: GetSubscriberClientHasRequiredInfo,
    private val pickASpotLoader: PickASpotLoader,
    private val getReservationUseCase: GetReservationUseCase,
    private val confirmReservation: ConfirmReservation,
    getLocationMode: GetLocationMode,
    getClassSettings: GetClassSettings,
    getGymSettings: GetGymSettings,
    locationInteractor: LocationInteractor,
    private val signInClient: SignInClient,
    classBookingInteractor: ClassBookingInteractor,
    addClassesToCalendar: AddClassesToCalendar,
    hasRelatedUsers: HasRelatedUsers,
    profileInteractor: ProfileInteractor,
    private val addClientToClass: AddClientToClass,
    private val getVisitCancellationState: GetVisitCancellationState,
    private val cancelClass: CancelClass,
    private val buildUriWithNonce: BuildUriWithNonce,
    private val getCurrentUserId: GetCurrentUserId,
    private val familyAccountMembers: FamilyAccountMembers,
    private val appUris: AppUris,
    private val cartRepository: CartRepository,
    private val getSelectedIdentityUserId: GetSelectedIdentityUserId,
    private val bookInteractor: BookInteractor,
    getSelectedLocation: GetSelectedLocation,
    private val locationCache: LocationCache,
    private val dispatcher: CoroutineDispatcher = r0_2.b(),
) : ViewModel() {

    companion object {
        // Shows the secondary button text for the loaded class, or the empty message while none is loaded.
        @JvmStatic
        private fun updateButtonText(
            buttonTextId: MediatorLiveData<Int>,
            classEntity: Ref.ObjectRef<ClassEntity?>,
            viewModel: ClassDetailViewModel,
            bookedByClient: Ref.BooleanRef
        ) {
            buttonTextId.value = classEntity.element?.let {
                getSecondaryButtonText(
                    it,
                    viewModel.getUserLoginStatus.isAuthenticated(),
                    bookedByClient.element,
                    viewModel.getCurrentUserId.invoke() != null
                )
            } ?: R.string.empty_message
        }
    }

    private var pendingRefresh: Boolean = false

    private var visitId: String? = null
    private var selectedVisitId: String? = null
    private var subscriberClientId: SubscriberClientId? = null
    private var siteSettings: UserSettings? = null
    private var siteInfo: LocationEntity? = null

    private val _classEntity: MutableLiveData<ClassEntity>
    private val _classBookingState: MutableLiveData<BookingState>
    private val _spotReservation: MutableLiveData<SpotReservation>
    private val _calendarEnabled: MutableLiveData<Boolean>
    private val _isBookingInProgress: MutableLiveData<Boolean>
    private val _isCheckedIn: MutableLiveData<Boolean>

    private val mutableActionEvent = SingleLiveEvent<BookAction>()
    val actionEvent: LiveData<BookAction> = mutableActionEvent

    private val _actionState: SingleLiveEvent<ClassDetailsActionState> = SingleLiveEvent()
    val actionState: LiveData<ClassDetailsActionState> = _actionState

    private val _classEntityEvent = SingleLiveEvent<ClassEntity>()
    val classDetail: LiveData<ClassEntity> = _classEntityEvent

    private var lastDeepLink: String? = null
    private var isFirstLoad = false
    private val cartResult: LiveData<Pair<CartResult, Boolean>>
    private val bookingEnabled: MediatorLiveData<Boolean>
    private val pickASpotResult: MediatorLiveData<PickASpotResult>
    private val bookingVisible: MediatorLiveData<Boolean>
    private val classHeaderViewModel: ClassHeaderViewModel
    private val classUserViewModel: ClassUserViewModel
    private val classStaffViewModel: ClassStaffViewModel
    private val classLocationViewModel: ClassLocationViewModel
    private val classInfoViewModel: SpotReservationViewModel
    private val descriptionViewModel: ClassDescriptionViewModel
    private val emptyScreenViewModel: EmptyScreenViewModel
    private val bookingStatus: MutableLiveData<CancelState>
    private val primaryActionText: MediatorLiveData<Int>
    private val secondaryActionText: MediatorLiveData<Int>
    @SuppressLint("NullSafeMutableLiveData")
    private val availableSpotsCount: MediatorLiveData<Int?>
    private val spotsCount: MediatorLiveData<Int>
    private val isRefreshableScreen: MutableLiveData<Boolean>
    private val bookingFooterVisible: MediatorLiveData<Boolean>
    private val viewVisible = MutableLiveData<Boolean>(false)
    private val _isLoadingClasses: MediatorLiveData<Boolean>
    private val canBookResult: LiveData<Boolean>
    private val _isEnabled: MediatorLiveData<Boolean>
    private val cancelVisible: MediatorLiveData<Boolean>
    private val isAvailable: MediatorLiveData<Boolean>
    private val fmxPassEnabled: MediatorLiveData<Boolean>
    private val _refreshEvent: MutableLiveData<Boolean>
    private val refreshEvent: LiveData<Boolean>
    private val pendingRefreshCount: AtomicInteger
    private val isPrimaryVisible: MediatorLiveData<Boolean>
    private val spotCta: LiveData<String>
    private val _secondaryAction: MediatorLiveData<() -> Unit>
    private val secondaryAction: LiveData<() -> Unit>

    private suspend fun requestWaitList(classEntity: ClassEntity, siteId: Long) {
        clearPendingSpot()
        val result = SuspendComposeResult.execute {
            addClientToClass.addClient(ClientClassRequest(classEntity.classId, true))
        }
        when (result) {
            is Result2.Success -> {
                postStatus(ReportStatus.success)
                Analytics.instance.logEvent(
                    "CrossRegionalWaitlistClientsToClasses",
                    mapOf("classID" to classEntity.classId.toString())
                )
                mutableActionEvent.postValue(BookAction.BookingEvent.RequestWaitlistSuccessEvent(classEntity))
            }
            is Result2.Failure -> {
                postStatus(ReportStatus.failure, "Book waitlist error - " + result.error.message)
                Analytics.instance.logEvent(
                    "CrossRegionalAddClientsToClasses",
                    mapOf(
                        "classID" to classEntity.classId.toString(),
                        "errorMessage" to result.error.message.toString(),
                        "isWaitList" to (classEntity.bookabilityState is BookingStatus.ClassStatusWaitlistFull).toString()
                    )
                )
                bookingStatus.postValue(CancelState.Failed)
                loadClassDetailsDefault(classEntity.classId, siteId, _calendarEnabled.value.orFalse())
            }
        }
        completeBookingFlow()
    }

}
