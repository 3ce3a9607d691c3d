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
import com.weldaza.fma.feature.familyaccounts.domain.interactor.FamilyAccountMembers
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.util.Analytics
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
    familyAccountMembers: FamilyAccountMembers,
) : ViewModel() {
    /**
     * Starts false, so nothing reloads until a sign-in, sign-out, switch or explicit request sets
     * it.
     */
    private val refresh = MutableLiveData(false)
    val refreshState: LiveData<Boolean> = refresh

    /** The member's lists reload for another member: the schedule hears it here. */
    val refreshSchedule: LiveData<Boolean> get() = refreshState

    private val familyAccount = MutableLiveData<ProfileUser?>()

    /** The family member the member acts as (null: themselves); set when the member switches. */
    val familyAccountState: LiveData<ProfileUser?> = familyAccount

    private val canScheduleExactAlarms = MutableLiveData(true)
    private val hasDeniedAlarmPermissions = MutableLiveData(false)

    /**
     * Prompts only when exact alarms are known to be unavailable (false, not unset) and the member
     * has not refused. The starting values true and false give no prompt.
     */
    val shouldPromptAlarmPermissions: LiveData<Boolean> = MediatorLiveData(false).apply {
        val update = { _: Boolean? ->
            value = canScheduleExactAlarms.value == false && hasDeniedAlarmPermissions.value != true
        }
        addSource(canScheduleExactAlarms, update)
        addSource(hasDeniedAlarmPermissions, update)
    }

    private val loggedIn = MutableLiveData<Boolean>()


    /** Whether a member is signed in, following sign-in and sign-out. */
    fun loggedInState(): LiveData<Boolean> = loggedIn
    /** The first name of the family member the member acts as (null: the member themselves). */
    val userFirstName: LiveData<String?> = MediatorLiveData<String?>().apply { addSource(familyAccount) { value = it?.firstName } }

    private val uiState = MediatorLiveData<FamilyAccountUiState>().apply {
        // The row shows "firstName lastName" with one space. Acting as themself (null) sets the
        // state to null, not to the signed-in member.
        addSource(familyAccount) { value = it?.let { user -> FamilyAccountUiState("${user.firstName} ${user.lastName}", user.firstName, user.lastName) } }
    }

    fun getUiState(): LiveData<FamilyAccountUiState> = uiState

    private val openUserSelectionEvent = MutableLiveData<Boolean>()

    /** Set when the member asks to choose who buys or books (the screen opens the choice). */
    val openUserSelection: LiveData<Boolean> = openUserSelectionEvent

    /** The member tapped the "buying for" row. */
    fun setSelectingUser(open: Boolean) {
        openUserSelectionEvent.value = open
    }

    fun setShouldRefresh(shouldRefresh: Boolean) {
        refresh.value = shouldRefresh
    }

    /** The studio changed or the member must sign in again: the tabs' lists reload. */
    fun onReauthRequested() = setShouldRefresh(true)

    /**
     * Set on Home when the member went to sign in or changed a booking there (checked in, cancelled, left a waitlist):
     * the lists of their bookings (the Book tab's classes, the Profile schedule) reload where they show next.
     */
    var redirectPending: Boolean
        get() = refresh.value == true
        set(value) = setShouldRefresh(value)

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
    /**
     * Follows the same source as the family switch's visibility.
     */
    val needsSignIn: LiveData<Boolean> get() = regularFamilyOrPremierUserVisibility

    private val selectionRequests = MutableLiveData<Unit?>()

    /** The member asked to switch to another family member (the switcher opens). */
    val userSelectionRequested: LiveData<Unit?> = selectionRequests

    private val showUserSelectionEvent = SingleLiveEvent<Boolean>()

    /** The member asked to choose who they act as, on a screen that opens its own chooser (the course, the Buy tab). */
    val showUserSelection: LiveData<Boolean> = showUserSelectionEvent

    /**
     * The same event as the showUserSelection property, for callers that observe through a
     * function.
     */
    fun showUserSelection(): LiveData<Boolean> = showUserSelectionEvent

    fun onSwitchClick() {
        // Told to the screen showing now, once (no switcher opens again when another screen comes back)
        selectionRequests.value = Unit
        // Reset straight away, so a screen observing later receives null and does not reopen the
        // switcher.
        selectionRequests.value = null
        // Set only while a screen observes it, so no request is kept for a screen that attaches
        // later.
        if (showUserSelectionEvent.hasActiveObservers()) showUserSelectionEvent.value = true
    }

    /** Whether the member is creating a new account (from a signed-out screen); it acts as themself once signed in. */
    private var creatingAccount = false

    fun isCreatingAccount(): Boolean = creatingAccount

    fun setCreatingAccount(creatingAccount: Boolean) {
        this.creatingAccount = creatingAccount
    }

    /** The family switcher opened on [screenId] (analytics, with the app's session [sessionId]). */
    fun trackUserSelectionShown(screenId: String?, sessionId: String?) {
        // A null screen or session is logged as an empty string.
        Analytics.getInstance().logEvent("UserSelectionShown", mapOf("screen" to screenId.orEmpty(), "session" to sessionId.orEmpty()))
    }

    /** Loads the members the member may act as, from [screenId] (for the member's client [clientId] there). */
    fun loadUsers(screenId: String?, clientId: String?) {
        viewModelScope.launch {
            // The signed-in member: the token's identity, also while acting as a family member
            val self = getPrimaryUserIdentityInfo()
            // The family list is always fetched from the network. If that fetch fails, the member
            // still gets themself alone, not an error.
            val related = runCatching { getRelatedUserIdentityInfo(CacheStrategy.NetworkOnly) }.getOrDefault(emptyList())
            // If the member's own identity is null, the list holds only family members and the
            // switch shows only when there are two or more of them.
            mutableUsers.value = listOfNotNull(self) + related
        }
    }

    /** Acts as [user] from now on (the signed-in member when it is not a family member); the tabs reload for them. */
    fun selectUser(user: ProfileUser) {
        // Anyone but a family member is stored as null, which makes the signed-in member act as
        // themself again.
        setRelatedUserIdentityInfo(SetRelatedUserIdentityInfoParam(user as? ProfileUser.RelatedUser))
        // Null here means the member acts as themself, matching familyAccountState.
        familyAccount.value = user as? ProfileUser.RelatedUser
        setShouldRefresh(true)
    }

    // After every property above: the collectors below set them at once
    init {
        viewModelScope.launch {
            // The first status is skipped, so only later sign-ins and sign-outs reload the lists.
            getUserLoginStatus.observeLoginStatus().drop(1).collect { setShouldRefresh(true) }
        }
        viewModelScope.launch {
            // Not dropped: the signed-in flag and the family list must reflect the status from the
            // start.
            getUserLoginStatus.observeLoginStatus().collect {
                loggedIn.value = it == LoginStatus.AUTHENTICATED
                // Whether the member has family members to act for is known on every screen
                if (it == LoginStatus.AUTHENTICATED) loadUsers(null, null) else mutableUsers.value = emptyList()
            }
        }
        viewModelScope.launch {
            // The member chosen on another screen (the chooser, another screen's switcher) is the one acting here too
            var first = true
            // The first member received only syncs the state without a reload. Later changes
            // reload the tabs, and so does a repeat of the current member.
            familyAccountMembers.observe().collect { user ->
                if (familyAccount.value != user) {
                    familyAccount.value = user
                    // first turns false after the first emission even when it changed nothing, so
                    // every later change reloads.
                    if (!first) setShouldRefresh(true)
                }
                first = false
            }
        }
    }

    fun setCanScheduleExactAlarms(canSchedule: Boolean) {
        canScheduleExactAlarms.value = canSchedule
    }

    fun setHasDeniedAlarmPermissions(hasDenied: Boolean) {
        hasDeniedAlarmPermissions.value = hasDenied
    }
}
