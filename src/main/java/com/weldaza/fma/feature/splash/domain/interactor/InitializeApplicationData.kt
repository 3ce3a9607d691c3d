/*
 * Runs app startup as a chain of steps held in a state flow: invoke picks a starting InitState
 * from the trigger and the last stored state, then performSteps feeds each step's result back into
 * the flow until a CompleteState appears. The steps run in this order: remote config update, API
 * user and version check, location list fetch, gym selection with credential and site-settings
 * storage, session token check, and master location resolution. A failing step becomes a
 * CompleteState holding LoginState.Error and the step it started from, so a later FromLatestState
 * trigger can rerun that step. The ids given to setSelectedIds are used once, by the location list
 * step.
 */
package com.weldaza.fma.feature.splash.domain.interactor

import app.analytics.AnalyticsConstants
import app.analytics.trackErrorEvent
import app.auth.state.LoginState
import app.auth.state.SessionState
import com.weldaza.fma.core.domain.CheckUserEntity
import com.weldaza.fma.core.domain.SuspendInvoker
import com.weldaza.fma.core.domain.WapLocationEntity
import com.weldaza.fma.core.domain.WapLocationInfoEntity
import com.weldaza.fma.core.domain.WapVersionStateEntity
import com.weldaza.fma.core.functional.ComposeResult
import com.weldaza.fma.core.functional.SuspendComposeResult
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.authentication.domain.interactor.GetAnonymousToken
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetRelatedUserIdentityInfo
import com.weldaza.fma.feature.location.domain.interactor.CheckUserApi
import com.weldaza.fma.feature.location.domain.interactor.GetGymInfo
import com.weldaza.fma.feature.location.domain.interactor.GetSiteSettings
import com.weldaza.fma.feature.login.domain.interactor.RefreshAccessToken
import com.weldaza.fma.feature.login.domain.interactor.StoreLegacyInfo
import com.weldaza.fma.feature.navigation.domain.interactor.ClearMultiLocationSelections
import com.weldaza.fma.feature.navigation.domain.interactor.GetMasterLocationId
import com.weldaza.fma.feature.navigation.domain.interactor.LocationsInteractor
import com.weldaza.fma.feature.notifications.domain.interactors.sharedPrefs.StoreSelectedSubscribedLocation
import com.weldaza.fma.feature.profile.domain.ProfileUser.PrimaryUser
import com.weldaza.fma.feature.profile.domain.interactor.GetLegacyLocations
import com.weldaza.fma.feature.profile.domain.interactor.GetPrimaryUserIdentityInfo
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import com.weldaza.fma.feature.profile.domain.interactor.LogoutUser
import credentials.CredentialsManager
import app.mapping.toGymModel
import app.prefs.contract.GymIdStorage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.flow.toList
import app.mapper2.toMboLocation
import app.request.LocationsRequest
import reporting.UserLogoutReportingService
import select.MasterLocationParam
import sitesettings.SiteSettingsData
import app.convert.toLocationMboSettings
import app.sitesettings.GetSiteSettingsParam

class InitializeApplicationData(
    private val checkUserApi: CheckUserApi,
    private val getUserLoginStatus: GetUserLoginStatus,
    private val getAnonymousToken: GetAnonymousToken,
    private val refreshAccessToken: RefreshAccessToken,
    private val getPrimaryUserIdentityInfo: GetPrimaryUserIdentityInfo,
    private val logoutUser: LogoutUser,
    private val getWapLocations: LocationsInteractor,
    private val gymIdStorage: GymIdStorage,
    private val getGymInfo: GetGymInfo,
    private val getMasterLocationId: GetMasterLocationId,
    private val getLegacyLocations: GetLegacyLocations,
    private val getSiteSettings: GetSiteSettings,
    private val credentialsManager: CredentialsManager,
    private val storeLegacyInfo: StoreLegacyInfo,
    private val updateRemoteConfig: UpdateRemoteConfig,
    private val getRelatedUserIdentityInfo: GetRelatedUserIdentityInfo,
    private val userLogoutReportingService: UserLogoutReportingService,
    private val clearMultiLocationSelections: ClearMultiLocationSelections,
    private val storeSelectedSubscribedLocation: StoreSelectedSubscribedLocation
) : SuspendInvoker<InitializeApplicationData.InitializeTrigger?, LoginState> {
    /**
     * Site and location pair preferred when choosing the gym; 0 in either field means no
     * preference. fetchLocations reads the pair and then clears it.
     */
    private var selectedSiteId: Long = 0L
    private var selectedLocationId: Long = 0L

    /**
     * Has an effect only if called before the next run reaches fetchLocations, and only when both
     * ids are nonzero.
     */
    fun setSelectedIds(siteId: Long, locationId: Long) {
        selectedSiteId = siteId
        selectedLocationId = locationId
    }

    /**
     * Clearing keeps the preference from carrying over into later runs.
     */
    private fun resetSelectedIds() {
        selectedSiteId = 0L
        selectedLocationId = 0L
    }

    /**
     * Returns the LoginState of the CompleteState that ends the run; a null trigger behaves as
     * FromLatestState(false).
     */
    override suspend fun invoke(params: InitializeTrigger?): LoginState {
        val params = params ?: InitializeTrigger.fromLatest()
        // Resuming from the stored state means a run that already ended in Ready returns the same
        // Ready again without rerunning any step.
        var currentState = stateFlow.value
        when (params) {
            is InitializeTrigger.FromInitialState -> currentState =
                InitState.StepState.UninitializedState(params.ignoreDeprecatedVersionCheck)

            is InitializeTrigger.FromLatestState -> {
                // Going back to the first state makes the version check run again with the flag
                // set.
                if (params.ignoreDeprecatedVersionCheck) {
                    // If ignoreDeprecatedVersionCheck is true, we need to restart the initialization
                    currentState =
                        InitState.StepState.UninitializedState(params.ignoreDeprecatedVersionCheck)
                } else if (currentState is InitState.CompleteState) {
                    // Rolls back one state, so the step that produced the result runs again. For
                    // example, CompleteState(Error, LocationListState) reruns gym selection with
                    // the same location list.
                    if (currentState.initStateIsReady.not()) {
                        // If the init state is not ready, we need to retry the last step
                        currentState = currentState.previousStep
                    }
                }
            }

            is InitializeTrigger.WithSelectedLocation -> {
                // When the flow holds the list step, only its gym id is swapped, and selection
                // reruns against the list already fetched.
                if (currentState is InitState.StepState.LocationListState) {
                    currentState = currentState.copy(selectedGymId = params.selectedGymId)
                } else {
                    // A full restart finds this stored id through gymIdStorage.load() in
                    // fetchLocations.
                    gymIdStorage.store(params.selectedGymId)
                    // Clear the multi-location selections before restarting with the new location
                    clearMultiLocationSelections()
                    currentState =
                        InitState.StepState.UninitializedState(params.ignoreDeprecatedVersionCheck)
                }
            }
        }
        // performSteps collects this value first, so the start state must be written before
        // calling it.
        stateFlow.value = currentState
        return performSteps().initState
    }

    /**
     * Collecting the StateFlow emits the current state. Each StepState is run, and its result is
     * written back to the flow, which emits the next state. A CompleteState is recorded, and
     * takeWhile then ends the collection without adding it to the list.
     */
    private suspend fun performSteps(): InitState.CompleteState {
        var completeState: InitState.CompleteState? = null
        // Each step result is pushed back into the state flow until a complete state is reached
        val steps = stateFlow
            .onEach { state ->
                when (state) {
                    is InitState.CompleteState -> completeState = state
                    is InitState.StepState -> stateFlow.value = runStep(state).fold(
                        onSuccess = { it },
                        onFailure = { error -> InitState.CompleteState(LoginState.Error(error), state) }
                    )
                }
            }
            .takeWhile { completeState == null }
            .toList()
        // Used only when the collection ends without a CompleteState; the error then wraps the
        // last state collected.
        return completeState
            ?: InitState.CompleteState(
                LoginState.Error(IllegalStateException("No Complete state reached")),
                steps.last()
            )
    }

    /**
     * Each state names the step already finished, so the dispatch runs the next one. For example,
     * UninitializedState leads to the remote config update, and UserAuthState leads to master
     * location resolution.
     */
    private suspend fun runStep(currentStepState: InitState.StepState): ComposeResult<out InitState> {
        return when (currentStepState) {
            is InitState.StepState.ApiUserState -> fetchLocations(currentStepState)

            is InitState.StepState.LocationListState -> fetchSelectedLocation(currentStepState)

            is InitState.StepState.RemoteConfigState -> checkApiUser(currentStepState)

            is InitState.StepState.SelectedLocationState ->
                checkUserAuth(currentStepState, retryAfterAuthFailure = true)

            is InitState.StepState.UserAuthState -> fetchPrimaryLocation(currentStepState)

            is InitState.StepState.UninitializedState -> fetchAndActivateRemoteConfig(
                currentStepState
            )
        }
    }

    /**
     * Identity info is fetched only for a Filled session; Empty or Failed sessions carry a null
     * user into UserAuthState.
     */
    private suspend fun checkUserAuth(
        selectedLocationState: InitState.StepState.SelectedLocationState,
        retryAfterAuthFailure: Boolean
    ): ComposeResult<InitState> = SuspendComposeResult.wrap {
        val userTokenState = maybeRefreshToken(force = false)
        val identityUser: PrimaryUser? =
            if (userTokenState == SessionState.Filled) getPrimaryUserIdentityInfo() else null
        InitState.StepState.UserAuthState(userTokenState, identityUser, selectedLocationState)
    }

    /**
     * Resolves the master location from the selected gym's siteId (narrowed to Int) and
     * locationId. The Ready state carries the identity user id, which is null when no one is
     * logged in.
     */
    private suspend fun fetchPrimaryLocation(
        state: InitState.StepState.UserAuthState
    ): ComposeResult<out InitState> = SuspendComposeResult.wrap {
        val location = state.selectedLocationState.selectedLocation
        val masterLocationId = getMasterLocationId.resolveMasterLocationId(MasterLocationParam(location.siteId.toInt(), location.locationId))
        InitState.CompleteState(LoginState.Ready(state.identityUserId, masterLocationId.toInt()), state)
    }

    /**
     * An empty location list ends the run as LoggedOut. Otherwise the stored selection is matched
     * against the list. For example, selectedSiteId 5 and selectedLocationId 2 with an entry
     * (siteId 5, locationId 2, entityId 77) select 77; without a match, or without a preference,
     * gymIdStorage.load() is used.
     */
    private suspend fun fetchLocations(
        state: InitState.StepState.ApiUserState
    ): ComposeResult<InitState> = SuspendComposeResult.wrap {
        val locations = getWapLocations.fetchLocations(LocationsRequest())
        if (locations.isEmpty()) {
            return@wrap InitState.CompleteState(LoginState.LoggedOut, state)
        }

        // Determine which gym ID to attempt selecting this time
        val selectedGymId: Long = if (selectedSiteId != 0L && selectedLocationId != 0L) {
            locations.find { it.siteId == selectedSiteId && it.locationId == selectedLocationId }?.entityId
                ?: gymIdStorage.load()
        } else {
            gymIdStorage.load()
        }
        // Cleared whether or not a match was found.
        resetSelectedIds()

        InitState.StepState.LocationListState(locations, selectedGymId, state)
    }

    private suspend fun fetchSelectedLocation(
        locationListState: InitState.StepState.LocationListState
    ): ComposeResult<out InitState> = SuspendComposeResult.wrap {
        // All locations are handed to the credentials manager before selection, so it holds them
        // even when the result is Locked.
        credentialsManager.setGyms(
            locationListState.locations.map { location ->
                location.toGymModel()
            }
        )

        var selectedGymId = locationListState.selectedGymId
        // If there is only one location, select it
        if (locationListState.locations.count() == 1) {
            selectedGymId = locationListState.locations.single().entityId
        } else {
            // If there are multiple locations, check if the selected gym ID is valid, otherwise set it to -1
            selectedGymId =
                if (selectedGymId != -1L && locationListState.locations.any { it.entityId == selectedGymId }) {
                    selectedGymId
                } else {
                    // If the selected gym ID is not valid, set it to -1 to indicate no location is selected
                    -1L
                }
        }

        // Locked keeps the list state as the previous step, so a FromLatestState retry runs
        // selection again on the same list and id.
        if (selectedGymId == -1L) {
            return@wrap InitState.CompleteState(LoginState.Locked, locationListState)
        }

        // Credentials are updated in this order: MBO location, site id from gymInfo.id, then
        // settings fetched by gymInfo.siteId.
        val gymInfo = getGymInfo.loadGymInfo(selectedGymId, true)
        credentialsManager.setMboLocation(gymInfo.toMboLocation())
        credentialsManager.setSiteId(gymInfo.id.toString())
        val siteSettings: SiteSettingsData = getSiteSettings(
            GetSiteSettingsParam(
                siteId = gymInfo.siteId.toString(),
                true
            )
        )
        credentialsManager.setSiteSettings(siteSettings.toLocationMboSettings())
        // Runs only after the credentials manager holds the new location and its site settings.
        storeSelectedSubscribedLocation()
        InitState.StepState.SelectedLocationState(gymInfo, locationListState)
    }

    private suspend fun fetchAndActivateRemoteConfig(
        state: InitState.StepState.UninitializedState
    ): ComposeResult<InitState> = SuspendComposeResult.wrap {
        // The deprecated-version flag is carried forward for checkApiUser.
        updateRemoteConfig()
        InitState.StepState.RemoteConfigState(state.ignoreDeprecatedVersionCheck)
    }

    private suspend fun checkApiUser(
        state: InitState.StepState.RemoteConfigState
    ): ComposeResult<InitState> = SuspendComposeResult.wrap {
        val checkUserEntity = checkUserApi()
        // Branch order matters. A disabled API gives Idle before any version check. A deprecated
        // version gives Expired only when the flag is false. An obsolete version gives Done even
        // when the flag is true. Any other state moves on to fetching locations.
        when {
            !checkUserEntity.enabled -> InitState.CompleteState(LoginState.Idle, state)
            checkUserEntity.versionState == WapVersionStateEntity.VERSION_DEPRECATED && !state.ignoreDeprecatedVersionCheck -> {
                InitState.CompleteState(LoginState.Expired, state)
            }

            checkUserEntity.versionState == WapVersionStateEntity.VERSION_OBSOLETE -> {
                InitState.CompleteState(LoginState.Done, state)
            }

            else -> InitState.StepState.ApiUserState(state.ignoreDeprecatedVersionCheck, checkUserEntity)
        }
    }

    /**
     * Possible results: not authenticated gives Empty; a valid token without force gives Filled;
     * an expiring or forced token is refreshed, giving Filled when the refresh returns a non-null
     * token, or else logging out and giving Failed.
     */
    private suspend fun maybeRefreshToken(force: Boolean): SessionState {
        val isLoggedIn = getUserLoginStatus.isAuthenticated()
        // The short-circuit means token expiry is asked about only for an authenticated user.
        val isExpired = isLoggedIn && getUserLoginStatus.isTokenExpiring()
        if (isExpired) {
            trackErrorEvent(
                status = "failure",
                region = AnalyticsConstants.ScreenIds.app,
                screen = AnalyticsConstants.ScreenViews.appLaunch.screen,
                action = AnalyticsConstants.ActionNames.useAccessToken,
                errorMessage = "Token expired"
            )
        }
        // The anonymous token is requested on every path, before any branch returns.
        getAnonymousToken()
        if (!isLoggedIn) {
            return SessionState.Empty
        }

        if (!isExpired && !force) {
            // User => Logged in and token still valid
            return SessionState.Filled
        }

        val newToken = refreshAccessToken()
        if (newToken != null) {
            // The token was refreshed successfully
            return SessionState.Filled
        }

        logoutUser()
        return SessionState.Failed
    }

    /**
     * CompleteState ends a run. Each StepState records the step just finished and nests the state
     * before it, so later steps can reach data from earlier ones.
     */
    sealed class InitState {
        data class CompleteState(val initState: LoginState, val previousStep: InitState) :
            InitState() {

            /**
             * Computed once at construction. Only a Ready result counts as ready, so every other
             * CompleteState makes FromLatestState retry its previous step.
             */
            val initStateIsReady: Boolean = initState is LoginState.Ready

            override fun toString(): String {
                return "Complete(initState=$initState, previousStep=$previousStep)"
            }
        }

        sealed class StepState : InitState() {
            /**
             * The derived fields below read through the nested states, so they always match the
             * selection and list this state was built from.
             */
            data class UserAuthState(
                val userTokenState: SessionState,
                val identityUser: PrimaryUser?,
                val selectedLocationState: SelectedLocationState
            ) : StepState() {
                val tokenState: SessionState = userTokenState
                val locations: List<WapLocationEntity> = selectedLocationState.locationListState.locations
                val selectedGymId: Long = selectedLocationState.locationListState.selectedGymId
                val identityUserId: IdentityUserId? = identityUser?.id
            }

            data class SelectedLocationState(
                val selectedLocation: WapLocationInfoEntity,
                val locationListState: LocationListState
            ) : StepState() {
                /**
                 * Prints the business name, id and siteId instead of the whole location entity.
                 */
                override fun toString(): String {
                    return "SelectedLocationState(selectedLocation=${selectedLocation.contactInfo.businessName}," +
                        "${selectedLocation.id},${selectedLocation.siteId}, locationListState=$locationListState)"
                }
            }

            data class LocationListState(
                val locations: List<WapLocationEntity>,
                val selectedGymId: Long,
                val apiUserState: ApiUserState
            ) : StepState() {
                /**
                 * Prints the number of locations rather than the full list.
                 */
                override fun toString(): String {
                    return "LocationListState(apiUserState=$apiUserState, locations=${locations.count()}, selectedGymId=$selectedGymId)"
                }
            }

            /**
             * Carries the check result and the flag into the location list step.
             */
            data class ApiUserState(
                val ignoreDeprecatedVersionCheck: Boolean,
                val checkUserEntity: CheckUserEntity
            ) : StepState()

            data class RemoteConfigState(val ignoreDeprecatedVersionCheck: Boolean) : StepState() {
                override fun toString(): String {
                    return "RemoteConfig(ignoreDeprecatedVersionCheck=$ignoreDeprecatedVersionCheck)"
                }
            }

            data class UninitializedState(val ignoreDeprecatedVersionCheck: Boolean) :
                StepState() {
                override fun toString(): String {
                    return "Uninitialized(ignoreDeprecatedVersionCheck=$ignoreDeprecatedVersionCheck)"
                }
            }
        }
    }

    /**
     * Starts as Uninitialized(false) and keeps its value between invoke calls on this instance;
     * FromLatestState triggers resume from that value.
     */
    private val stateFlow = MutableStateFlow<InitState>(
        InitState.StepState.UninitializedState(false)
    )

    /**
     * Chooses where invoke starts: from scratch, from the last stored state, or with a specific
     * gym id.
     */
    sealed class InitializeTrigger(
        open val ignoreDeprecatedVersionCheck: Boolean
    ) {

        companion object {
            @Suppress("PrivatePropertyName")
            private val DefaultFromLatest: FromLatestState = FromLatestState(false)
            /**
             * Returns one shared FromLatestState(false) instance; invoke uses it when it is given
             * a null trigger.
             */
            fun fromLatest(): FromLatestState = DefaultFromLatest
        }

        // Always restarts the run from the remote config update, whatever state is stored.
        data class FromInitialState(override val ignoreDeprecatedVersionCheck: Boolean = false) :
            InitializeTrigger(ignoreDeprecatedVersionCheck)

        // Resumes from the stored state, or restarts when the flag is true.
        data class FromLatestState(override val ignoreDeprecatedVersionCheck: Boolean = false) :
            InitializeTrigger(ignoreDeprecatedVersionCheck)

        // With a list step pending, only its gym id is replaced; otherwise the id is stored,
        // multi-location selections are cleared and the run restarts.
        data class WithSelectedLocation(
            val selectedGymId: Long,
            override val ignoreDeprecatedVersionCheck: Boolean = false
        ) : InitializeTrigger(ignoreDeprecatedVersionCheck)
    }
}
