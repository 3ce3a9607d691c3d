package com.weldaza.fma.feature.profile.domain.interactor

import app.remote.LegacyInfoStore
import app.remote.SessionManager
import app.remote.UserIdentityStore
import com.weldaza.fma.core.domain.SuspendInvoker
import com.weldaza.fma.core.domain.UserLogoutEvent
import com.weldaza.fma.feature.notifications.domain.interactors.UnregisterUser
import com.weldaza.fma.feature.profile.domain.param.LogoutReason
import com.weldaza.fma.feature.profile.domain.param.LogoutUserParam

/**
 * Signs the member out: removes the member's (consumer) push registration at the selected studio, ends the
 * session (drops the token), forgets the member's identities and legacy info, then runs the param's afterLogout.
 * Without a param it is the forced logout of app start.
 */
class LogoutUser(
    private val sessionManager: SessionManager,
    private val userIdentityStore: UserIdentityStore,
    private val legacyInfoStore: LegacyInfoStore,
    private val unregisterUser: UnregisterUser,
) : SuspendInvoker<LogoutUserParam, Unit> {

    override suspend fun invoke(parameters: LogoutUserParam?) {
        val param = parameters
            ?: LogoutUserParam(LogoutReason.ForceLogout, UserLogoutEvent.LogoutSource.AppInitializationRefresh)
        unregisterUser(null)
        sessionManager.logout(param.reason, param.logoutSource)
        userIdentityStore.clearUserIdentity()
        legacyInfoStore.clear()
        param.afterLogout()
    }
}
