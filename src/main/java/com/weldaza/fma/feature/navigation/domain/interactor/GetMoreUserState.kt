/*
 * Produces one MoreUserState from the login status. An unauthenticated user maps straight to
 * Unauthenticated. For an authenticated user, the first selected profile is read, and a check-in
 * id is attached only when the gym settings enable check-in.
 */
package com.weldaza.fma.feature.navigation.domain.interactor

import com.weldaza.fma.core.domain.ParameterizedFlowUseCase
import com.weldaza.fma.feature.profile.domain.LoginStatus
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedConnectUserProfile
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedSubscriberClientCheckInId
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import state.MoreUserState

class GetMoreUserState(
    private val getGymSettings: GetGymSettings,
    private val getUserLoginStatus: GetUserLoginStatus,
    private val getSelectedConnectUserProfile: GetSelectedConnectUserProfile,
    private val getSelectedSubscriberClientCheckInId: GetSelectedSubscriberClientCheckInId,
) : ParameterizedFlowUseCase<Unit, MoreUserState> {

    /**
     * The flow emits exactly once and then completes, because first() stops after the first mapped
     * profile. Later profile changes are not observed.
     */
    override fun invoke(param: Unit?): Flow<MoreUserState> = flow {
        emit(
            when (getUserLoginStatus()) {
                LoginStatus.UNAUTHENTICATED -> MoreUserState.Unauthenticated
                // The catch sits after the map, so failures in the profile flow and failures in
                // the settings or check-in lookups both fall back to Unauthenticated.
                LoginStatus.AUTHENTICATED -> getSelectedConnectUserProfile()
                    .map { profile ->
                        if (profile == null) {
                            // An authenticated status with no selected profile is treated as
                            // logged out.
                            MoreUserState.Unauthenticated
                        } else {
                            MoreUserState.Authenticated(
                                connectUserProfile = profile,
                                // The check-in id is only looked up when the gym has check-in enabled
                                subscriberClientCheckInId = if (getGymSettings.asSuspending().isCheckInEnabled()) {
                                    getSelectedSubscriberClientCheckInId()
                                } else {
                                    null
                                },
                            )
                        }
                    }
                    .catch { emit(MoreUserState.Unauthenticated) }
                    .first()
            }
        )
    }
}
