package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.links.AppUris
import com.weldaza.fma.core.data.remote.model.WhatsHotLabel
import com.weldaza.fma.core.domain.HomeEntity
import com.weldaza.fma.core.domain.ScheduleTime
import com.weldaza.fma.feature.book.domain.interactor.CancelAppointment
import com.weldaza.fma.feature.book.domain.interactor.SignInClient
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import com.weldaza.fma.feature.video.domain.interactor.BuildUriWithNonce
import java.time.ZonedDateTime
import com.weldaza.fma.feature.home.domain.interactor.GetHomeModules
import com.weldaza.fma.feature.home.presentation.NextVisitState
import com.weldaza.fma.feature.profile.domain.interactor.CancelClass
import home.mapping.toAppointmentVisit
import home.mapping.toClassVisit
import home.mapping.toEnrollmentSummary
import home.mapping.toVisitSummary
import home.mapping.toBookingDomain
import home.mapping.toReviewDomain
import com.weldaza.fma.feature.book.domain.interactor.BookInteractor
import com.weldaza.fma.feature.home.presentation.LastVisitState
import com.weldaza.fma.feature.home.presentation.VisitType
import com.weldaza.fma.feature.location.domain.interactor.GetWapGlobalSettings
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.weldaza.fma.feature.milestones.domain.interactor.GetNewMilestone
import com.weldaza.fma.feature.performancemetrics.data.PendingProgressUpdate
import com.weldaza.fma.feature.performancemetrics.domain.interactor.GetPendingProgressUpdate
import milestones.MilestoneEvent
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.Timber
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.feature.profile.domain.LoginStatus
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import kotlinx.coroutines.flow.map
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import com.weldaza.fma.core.domain.WapLocationEntity
import com.weldaza.fma.model.Promo
import com.weldaza.fma.feature.location.domain.interactor.GetSiteSettings

/**
 * The Home tab: the member's session for the header (sign-in and create-account prompts when signed out), the
 * module list (one view model per home module) and the one-off requests the fragment carries out (sign in,
 * create account, the Book tab, settings, a web link, a promo, a visit's details, check-in, cancel, waitlist, a milestone
 * reached, a progress update).
 */
class HomeViewModel(
    getUserLoginStatus: GetUserLoginStatus,
    private val getHomeModules: GetHomeModules,
    private val deepLinkRepository: AppUris,
    private val cancelClass: CancelClass,
    /** The what's-hot pager: the selected gym's promo groups and their promos. */
    val promosPagerViewModel: PromosPagerViewModel,
    getSelectedLocation: GetSelectedLocation,
    private val getGymSettings: GetGymSettings,
    private val getSiteSettings: GetSiteSettings,
    private val signInClient: SignInClient,
    private val cancelAppointment: CancelAppointment,
    private val buildUriWithNonce: BuildUriWithNonce,
    private val getShortenedLink: BookInteractor,
    private val getWapGlobalSettings: GetWapGlobalSettings,
    private val getNewMilestone: GetNewMilestone,
    private val getPendingProgressUpdate: GetPendingProgressUpdate,
) : ViewModel() {

    /** The selected studio (kept while the header shows its name). */
    private var selectedLocation: WapLocationEntity? = null

    /** The selected studio's name; the header shows it and tapping it opens the location quick picker. */
    val locationName: LiveData<String> = getSelectedLocation(null).onEach { selectedLocation = it }.map { it.locationName }.asLiveData()

    /** Whether the member is signed in; the header offers sign in / create account when false. */
    val isSignedIn: LiveData<Boolean> = getUserLoginStatus.observeLoginStatus().map { it == LoginStatus.AUTHENTICATED }.asLiveData()

    private val modulesInput = MutableLiveData<List<ViewModel>>(emptyList())
    /** The home modules shown, in order. */
    val modules: LiveData<List<ViewModel>> = modulesInput

    private val loadingInput = MutableLiveData(true)
    /** True until the modules have loaded once; the shimmer shows meanwhile. */
    val loading: LiveData<Boolean> = loadingInput

    val locationPickerRequested: LiveData<Unit> = SingleLiveEvent()
    val loginRequested: LiveData<Unit> = SingleLiveEvent()
    val createAccountRequested: LiveData<Unit> = SingleLiveEvent()
    val navigationEvent: LiveData<HomeNavigation> = SingleLiveEvent()
    val checkInEvent: LiveData<CheckInEvent> = SingleLiveEvent()
    val liveStreamEvent: LiveData<LiveStreamEvent> = SingleLiveEvent()
    val cancelEvent: LiveData<CancelEvent> = SingleLiveEvent()
    val waitlistEvent: LiveData<WaitlistEvent> = SingleLiveEvent()
    val bookTabRequested: LiveData<Unit> = SingleLiveEvent()
    val scheduleTabRequested: LiveData<Unit> = SingleLiveEvent()
    val classDetailsRequested: LiveData<HomeNavigation> = SingleLiveEvent()
    val settingsRequested: LiveData<Unit> = SingleLiveEvent()
    val webLinkRequested: LiveData<String> = SingleLiveEvent()
    /** A promotion of the what's-hot pager to show in full. */
    val promoSelected: LiveData<Promo> = SingleLiveEvent()
    /** A new video to play, by id. */
    val videoRequested: LiveData<String> = SingleLiveEvent()
    /** The studio's videos ("view all" of the new videos). */
    val videosRequested: LiveData<Unit> = SingleLiveEvent()
    val rateReviewEvent: LiveData<RateReviewEvent> = SingleLiveEvent()
    /** A milestone the member reached, shown once. */
    val milestoneEvent: LiveData<MilestoneEvent> = SingleLiveEvent()
    /** The progress of the member's latest measured class, shown once. */
    val pendingProgressUpdate: LiveData<PendingProgressUpdate?> = SingleLiveEvent()

    /** Whether the studio lets members invite a friend to their next class (the owner's global settings). */
    private var isInviteAFriendEnabled = false

    private val whatsHotLabelInput = MutableLiveData<WhatsHotLabel>(WhatsHotLabel.Updates)
    /** The title the owner gave the what's-hot (promos) section. */
    val whatsHotLabel: LiveData<WhatsHotLabel> = whatsHotLabelInput

    fun onLoginClicked() = loginRequested.post(Unit)

    fun onCreateAccountClicked() = createAccountRequested.post(Unit)

    fun onLocationClicked() = locationPickerRequested.post(Unit)

    fun onBookClicked() = bookTabRequested.post(Unit)

    fun onSettingsClicked() = settingsRequested.post(Unit)

    fun onPromoClicked(promo: Promo) = promoSelected.post(promo)

    /** A promotion's link, opened in the app. */
    fun onPromoLinkClicked(promo: Promo) = webLinkRequested.post(promo.link)

    private var loadJob: Job? = null
    private var progressJob: Job? = null
    private var nextVisit: NextVisitViewModel? = null
    private val nextVisitObservers = mutableListOf<Pair<LiveData<*>, Observer<*>>>()

    /** Reloads the modules and the promos; [force] asks the server again rather than answering the modules kept from before. */
    fun refresh(force: Boolean) {
        promosPagerViewModel.reload()
        loadJob?.cancel()
        loadJob = getHomeModules(force)
            .onEach { entities ->
                val globalSettings = runCatching { getWapGlobalSettings() }.getOrNull()
                isInviteAFriendEnabled = globalSettings?.enableInviteAFriend ?: false
                globalSettings?.let { whatsHotLabelInput.value = it.whatsHotLabel }
                modulesInput.value = entities.mapNotNull { it.toModule() }
                loadingInput.value = false
            }
            .catch { error ->
                Timber.tag(TAG).e(error, "Home modules failed")
                loadingInput.value = false
            }
            .launchIn(viewModelScope)
        showProgress()
    }

    /** Shows a milestone the member reached, else a progress update, when there is one not shown yet. */
    private fun showProgress() {
        progressJob?.cancel()
        progressJob = viewModelScope.launch {
            val milestone = runCatching { getNewMilestone() }.onFailure { Timber.tag(TAG).e(it, "Milestones failed") }.getOrNull()
            if (milestone != null) return@launch milestoneEvent.post(milestone)
            runCatching { getPendingProgressUpdate() }.onFailure { Timber.tag(TAG).e(it, "Progress update failed") }.getOrNull()
                ?.let { pendingProgressUpdate.post(it) }
        }
    }

    fun onLeaveWaitlistConfirmed() {
        nextVisit?.leaveWaitlist()
    }

    fun cancelBooking(isLateCancellation: Boolean) {
        nextVisit?.cancelNextVisit(isLateCancellation)
    }

    /** The view model of a home module; null for modules Home does not show. */
    private fun HomeEntity.toModule(): ViewModel? = when (this) {
        is HomeEntity.WelcomeMessageEntity -> CustomHomeMessageViewModel(this)
        is HomeEntity.NextClassVisitEntity -> nextVisitModule(toEnrollmentSummary())
        is HomeEntity.NextAppointmentVisitEntity -> nextVisitModule(toVisitSummary())
        is HomeEntity.LastClassVisitEntity -> LastVisitViewModel(toClassVisit(), ::rateLastVisit, ::openLastVisit)
        is HomeEntity.LastAppointmentVisitEntity -> LastVisitViewModel(toAppointmentVisit(), ::rateLastVisit, ::openLastVisit)
        is HomeEntity.UpcomingClassesEntity -> UpcomingClassesViewModel(this)
        is HomeEntity.NewVideosEntity -> NewVideosViewModel(this, { videoRequested.post(it.id.toString()) }, { videosRequested.post(Unit) })
        else -> null
    }

    /**
     * The next-visit module for [state]; its requests (details, cancel, waitlist) become Home's. The same visit at the
     * same time keeps its module (the card stays bound to it, see HomeItemDiffCallback) with the new state.
     */
    private fun nextVisitModule(state: NextVisitState): NextVisitViewModel {
        nextVisit?.takeIf { it.visitState.value?.let { old -> old.id == state.id && old.subtitle == state.subtitle } == true }
            ?.let { return it.apply { setVisitState(state) } }
        clearNextVisit()
        return NextVisitViewModel(
            getSiteSettings, getGymSettings, signInClient, cancelClass, cancelAppointment, buildUriWithNonce, deepLinkRepository,
            getShortenedLink, isInviteAFriendEnabled,
        ).also { module ->
            module.setVisitState(state)
            forward(module.routeEvents) { route ->
                navigationEvent.post(
                    when (route) {
                        is VisitRoute.Class -> HomeNavigation.Detail(route.classId, state.siteId)
                        is VisitRoute.Enrollment -> HomeNavigation.Detail(route.classId, state.siteId)
                        is VisitRoute.Appointment -> HomeNavigation.Schedule(route.appointmentId, state.siteId)
                    },
                )
            }
            forward(module.cancelEvents) { event ->
                cancelEvent.post(
                    when (event) {
                        is CancelEvent.Confirm -> CancelEvent.ShowDialog(event.isLateCancellation)
                        is CancelEvent.Cancelled -> CancelEvent.Success(selectedLocation?.siteId, selectedLocation?.locationId)
                        is CancelEvent.Failed -> CancelEvent.Failure(event.error)
                        else -> event
                    },
                )
            }
            forward(module.waitlistEvents) { event ->
                waitlistEvent.post(
                    when (event) {
                        WaitlistEvent.Confirm -> WaitlistEvent.Prompt
                        WaitlistEvent.Removed -> WaitlistEvent.Left
                        is WaitlistEvent.Error -> WaitlistEvent.Failure(event.error)
                        else -> event
                    },
                )
            }
            forward(module.checkInEvents) { event ->
                when (event) {
                    is CheckInEvent.Launch -> liveStreamEvent.post(LiveStreamEvent.OpenUrl(event.uri))
                    CheckInEvent.Unavailable -> liveStreamEvent.post(
                        if ((state.scheduleTime as? ScheduleTime.ClassTimeScheduled)?.end?.isBefore(ZonedDateTime.now()) == true) {
                            LiveStreamEvent.StreamEnded
                        } else {
                            LiveStreamEvent.StreamTooEarly
                        },
                    )
                    else -> checkInEvent.post(event)
                }
            }
            forward(module.classEvents) { event ->
                when (event) {
                    ClassEvent.FromInitialState -> {
                        checkInEvent.post(CheckInEvent.Success)
                        refresh(true)
                    }
                    is ClassEvent.Error -> checkInEvent.post(CheckInEvent.Failure(event.error))
                }
            }
            nextVisit = module
        }
    }

    /** Rates the last visit, or edits the member's review of it. */
    private fun rateLastVisit(visit: LastVisitState) {
        rateReviewEvent.post(
            if (visit.reviewId != null) RateReviewEvent.Review(visit.toReviewDomain()) else RateReviewEvent.Visit(visit.toBookingDomain()),
        )
    }

    /** Opens the last visit's booking: a class's details, an appointment's. */
    private fun openLastVisit(visit: LastVisitState) {
        navigationEvent.post(
            if (visit.visitType == VisitType.APPOINTMENT) HomeNavigation.Schedule(visit.id, visit.siteId) else HomeNavigation.Reviews(visit.scheduleId, visit.siteId),
        )
    }

    private fun <T> forward(source: LiveData<T>, onEvent: (T) -> Unit) {
        val observer = Observer<T> { onEvent(it) }
        source.observeForever(observer)
        nextVisitObservers += source to observer
    }

    @Suppress("UNCHECKED_CAST")
    private fun clearNextVisit() {
        nextVisitObservers.forEach { (source, observer) -> (source as LiveData<Any?>).removeObserver(observer as Observer<Any?>) }
        nextVisitObservers.clear()
        nextVisit = null
    }

    override fun onCleared() {
        clearNextVisit()
        super.onCleared()
    }

    private fun <T> LiveData<T>.post(value: T) = (this as MutableLiveData<T>).postValue(value)

    private companion object {
        const val TAG = "HomeViewModel"
    }
}
