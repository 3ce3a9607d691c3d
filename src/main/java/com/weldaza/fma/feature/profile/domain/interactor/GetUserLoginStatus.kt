package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.core.domain.UnaryFunction
import com.weldaza.fma.feature.profile.domain.LoginStatus
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import app.remote.AuthTokenManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class GetUserLoginStatus(
    private val passwordAuthorizationRepository: AuthTokenManager,
) : UnaryFunction<Unit, LoginStatus> {
    fun isTokenExpiring(): Boolean = passwordAuthorizationRepository.token?.needsRefresh() == true

    fun observeLoginStatus(): Flow<LoginStatus> {
        return passwordAuthorizationRepository.observeLoggedIn().map { authenticated ->
            if (authenticated) LoginStatus.AUTHENTICATED else LoginStatus.UNAUTHENTICATED
        }.distinctUntilChanged()
    }

    /**
     * Returns the current login status of the user.
     */
    override fun invoke(param: Unit?): LoginStatus {
        return if (passwordAuthorizationRepository.isLoggedIn) {
            LoginStatus.AUTHENTICATED
        } else {
            LoginStatus.UNAUTHENTICATED
        }
    }

    fun isAuthenticated(): Boolean = invoke() == LoginStatus.AUTHENTICATED

    /**
     * Runs [block] and, if the user was authenticated before it ran but is no longer
     * authenticated afterwards, passes its result through [onForceLogout].
     * Otherwise the result of [block] is returned unchanged.
     */
    suspend fun <T> withForceLogoutObserver(
        onForceLogout: suspend (T) -> T,
        block: suspend () -> T,
    ): T {
        val isLoggedIn = isAuthenticated()
        val result = block()
        return if (isLoggedIn && !isAuthenticated()) {
            onForceLogout(result)
        } else {
            result
        }
    }
}
