package com.weldaza.fma.feature.familyaccounts.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.feature.profile.domain.LoginStatus
import com.weldaza.fma.feature.profile.domain.ProfileUser
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

/**
 * The member state the main screen's tabs share: whether their lists must reload for another member (the member
 * signed in or out), and whether the schedule should ask for the exact-alarm permission that check-in reminders
 * need (asked until it is granted or the member refuses for good).
 */
class UserViewModel(getUserLoginStatus: GetUserLoginStatus) : ViewModel() {
    private val refresh = MutableLiveData(false)
    val refreshState: LiveData<Boolean> = refresh

    /** The member's lists reload for another member: the schedule hears it here. */
    val refreshSchedule: LiveData<Boolean> get() = refreshState

    private val familyAccount = MutableLiveData<ProfileUser?>()

    /** The family member the member acts as (null: themselves); set when the member switches. */
    val familyAccountState: LiveData<ProfileUser?> = familyAccount

    private val canScheduleExactAlarms = MutableLiveData(true)
    private val hasDeniedAlarmPermissions = MutableLiveData(false)

    val shouldPromptAlarmPermissions: LiveData<Boolean> = MediatorLiveData(false).apply {
        val update = { _: Boolean? ->
            value = canScheduleExactAlarms.value == false && hasDeniedAlarmPermissions.value != true
        }
        addSource(canScheduleExactAlarms, update)
        addSource(hasDeniedAlarmPermissions, update)
    }

    private val loggedIn = MutableLiveData<Boolean>()

    init {
        viewModelScope.launch {
            getUserLoginStatus.observeLoginStatus().drop(1).collect { setShouldRefresh(true) }
        }
        viewModelScope.launch {
            getUserLoginStatus.observeLoginStatus().collect { loggedIn.value = it == LoginStatus.AUTHENTICATED }
        }
    }

    /** Whether a member is signed in, following sign-in and sign-out. */
    fun loggedInState(): LiveData<Boolean> = loggedIn
    /** The first name of the family member the member acts as (null: the member themselves). */
    val userFirstName: LiveData<String?> = MediatorLiveData<String?>().apply { addSource(familyAccount) { value = it?.firstName } }

    private val openUserSelectionEvent = MutableLiveData<Boolean>()

    /** Set when the member asks to choose who buys or books (the screen opens the choice). */
    val openUserSelection: LiveData<Boolean> = openUserSelectionEvent

    /** The member tapped the "buying for" row. */
    fun setSelectingUser(selfPurchase: Boolean) {
        openUserSelectionEvent.value = selfPurchase
    }

    fun setShouldRefresh(shouldRefresh: Boolean) {
        refresh.value = shouldRefresh
    }

    /** The studio changed or the member must sign in again: the tabs' lists reload. */
    fun onReauthRequested() = setShouldRefresh(true)

    fun setFamilyAccount(user: ProfileUser?) {
        familyAccount.value = user
    }

    fun setCanScheduleExactAlarms(canSchedule: Boolean) {
        canScheduleExactAlarms.value = canSchedule
    }

    fun setHasDeniedAlarmPermissions(hasDenied: Boolean) {
        hasDeniedAlarmPermissions.value = hasDenied
    }
}
