package com.weldaza.fma.feature.familyaccounts.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.feature.profile.domain.LoginStatus
import com.weldaza.fma.feature.profile.domain.ProfileUser
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import com.weldaza.fma.feature.profile.domain.interactor.GetPrimaryUserIdentityInfo
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetRelatedUserIdentityInfo
import com.weldaza.fma.feature.familyaccounts.domain.interactor.SetRelatedUserIdentityInfo
import app.remote.CacheStrategy
import params.SetRelatedUserIdentityInfoParam
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

/**
 * The member state the main screen's tabs share: whether their lists must reload for another member (the member
 * signed in or out), and whether the schedule should ask for the exact-alarm permission that check-in reminders
 * need (asked until it is granted or the member refuses for good).
 */
class UserViewModel(
    getUserLoginStatus: GetUserLoginStatus,
    private val getRelatedUserIdentityInfo: GetRelatedUserIdentityInfo,
    private val setRelatedUserIdentityInfo: SetRelatedUserIdentityInfo,
    private val getPrimaryUserIdentityInfo: GetPrimaryUserIdentityInfo,
) : ViewModel() {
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

    /** The member the tabs show: the family member chosen, else the signed-in member. */
    val selectedUser: LiveData<ProfileUser?> = familyAccountState

    private val mutableUsers = MutableLiveData<List<ProfileUser>>(emptyList())

    /** Whom the member may act as: themself first, then their family members. */
    val users: LiveData<List<ProfileUser>> = mutableUsers

    /** Whether the member has family members to switch to (the toolbar's switch shows). */
    val regularFamilyOrPremierUserVisibility: LiveData<Boolean> = MediatorLiveData(false).apply { addSource(mutableUsers) { value = it.size > 1 } }

    private val selectionRequests = MutableLiveData<Unit?>()

    /** The member asked to switch to another family member (the switcher opens). */
    val userSelectionRequested: LiveData<Unit?> = selectionRequests

    fun onSwitchClick() {
        selectionRequests.value = Unit
    }

    /** Loads the members the member may act as, from [screenId] (for the member's client [clientId] there). */
    fun loadUsers(screenId: String?, clientId: String?) {
        viewModelScope.launch {
            // The signed-in member: the token's identity, also while acting as a family member
            val self = getPrimaryUserIdentityInfo()
            val related = runCatching { getRelatedUserIdentityInfo(CacheStrategy.NetworkOnly) }.getOrDefault(emptyList())
            mutableUsers.value = listOfNotNull(self) + related
        }
    }

    /** Acts as [user] from now on (the signed-in member when it is not a family member); the tabs reload for them. */
    fun selectUser(user: ProfileUser) {
        setRelatedUserIdentityInfo(SetRelatedUserIdentityInfoParam(user as? ProfileUser.RelatedUser))
        familyAccount.value = user as? ProfileUser.RelatedUser
        setShouldRefresh(true)
    }

    fun setCanScheduleExactAlarms(canSchedule: Boolean) {
        canScheduleExactAlarms.value = canSchedule
    }

    fun setHasDeniedAlarmPermissions(hasDenied: Boolean) {
        hasDeniedAlarmPermissions.value = hasDenied
    }
}
