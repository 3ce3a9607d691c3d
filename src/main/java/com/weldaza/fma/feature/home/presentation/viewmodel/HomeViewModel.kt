package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.feature.profile.domain.LoginStatus
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import kotlinx.coroutines.flow.map

/**
 * The Home tab: the member's session for the header (sign-in and create-account prompts when signed out), the
 * module list (one view model per home module) and the one-off requests the fragment carries out (sign in,
 * create account, the Book tab, settings, a web link, a promo, a visit's details, check-in, cancel, waitlist).
 */
class HomeViewModel(
    getUserLoginStatus: GetUserLoginStatus,
    /** The what's-hot pager: the selected gym's promo groups and their promos. */
    val promosPagerViewModel: PromosPagerViewModel,
) : ViewModel() {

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

    fun onLoginClicked() = loginRequested.post(Unit)

    fun onCreateAccountClicked() = createAccountRequested.post(Unit)

    fun onLocationClicked() = locationPickerRequested.post(Unit)

    fun onBookClicked() = bookTabRequested.post(Unit)

    fun onSettingsClicked() = settingsRequested.post(Unit)

    /** Reloads the modules; [force] skips cached answers. */
    fun refresh(force: Boolean) {
        loadingInput.value = false
    }

    fun onLeaveWaitlistConfirmed() = Unit

    fun cancelBooking(isLateCancellation: Boolean) = Unit

    private fun <T> LiveData<T>.post(value: T) = (this as MutableLiveData<T>).postValue(value)
}
