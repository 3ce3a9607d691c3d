package com.weldaza.fma.feature.navigation.domain.interactor

import app.client.ClientState
import com.weldaza.fma.core.domain.SuspendInvoker
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus

/** The state of the member's client record at the selected studio, from the member's session. */
class GetSelectedSubscriberClientState(
    private val getUserLoginStatus: GetUserLoginStatus,
) : SuspendInvoker<Unit, ClientState> {

    override suspend fun invoke(parameters: Unit?): ClientState = when {
        !getUserLoginStatus.isAuthenticated() -> ClientState.Unselected
        getUserLoginStatus.isTokenExpiring() -> ClientState.Expired(needsReauth = true)
        else -> ClientState.Fetching
    }
}
