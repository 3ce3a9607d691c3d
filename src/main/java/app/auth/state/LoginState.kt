/*
 * Sealed set of login states: singleton objects for plain states, Ready carrying an optional user
 * id and primary location id, and Error wrapping the failure cause.
 */
package app.auth.state

import com.weldaza.fma.feature.authentication.domain.IdentityUserId

sealed class LoginState {
    object LoggedOut: LoginState()
    object Idle: LoginState()
    object Loading: LoginState()
    object Verifying: LoginState()
    object Locked: LoginState()
    object Expired: LoginState()
    object Done: LoginState()

    data class Ready(
        val userId: IdentityUserId?,
        val primaryLocationId: Int?,
    ): LoginState()

    data class Error(
        val cause: Throwable,
    ): LoginState()
}
