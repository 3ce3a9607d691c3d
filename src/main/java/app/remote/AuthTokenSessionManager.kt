/*
 * Ends and saves the member's session over PreferencesAuthTokenManager. logout clears the stored
 * token and publishes a UserLogoutEvent built from that token's claims to the collectors of
 * observeSession. saveAccessToken passes straight to the token manager.
 */
package app.remote

import app.auth.token.decodeIdentityPayload
import app.auth.token.jwtSignature
import com.google.gson.Gson
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import com.weldaza.fma.core.domain.UserLogoutEvent
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.profile.domain.param.LogoutReason
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import java.time.Instant

/** The member's session over [authTokenManager]'s stored token: saving it, and logging out with a [UserLogoutEvent]. */
class AuthTokenSessionManager(
    private val authTokenManager: PreferencesAuthTokenManager,
    private val gson: Gson,
) : SessionManager {

    /**
     * There is no replay, so only collectors present at logout see the event. Up to 16 events can
     * wait for slow collectors; past that, tryEmit returns false and the event is lost.
     */
    private val logouts = MutableSharedFlow<UserLogoutEvent>(extraBufferCapacity = 16)

    override fun logout(logoutReason: LogoutReason, source: UserLogoutEvent.LogoutSource) {
        // Without a stored token, logout does nothing and emits nothing, so repeated calls emit
        // only one event.
        val token = authTokenManager.token ?: return
        authTokenManager.clearToken()
        val payload = decodeIdentityPayload(token.accessToken, gson)
        // The token was read before clearing, so the event describes the ended session. An
        // undecodable payload gives an empty user id, and a token without expiry is reported as
        // expiring at Long.MAX_VALUE millis.
        logouts.tryEmit(
            UserLogoutEvent(
                loggedOutAt = Instant.now(),
                tokenIssuedAt = Instant.ofEpochMilli(token.issuedAtMillis),
                userId = IdentityUserId(payload?.subject.orEmpty()),
                logoutReason = logoutReason,
                source = source,
                tokenSignature = jwtSignature(token.accessToken).orEmpty(),
                tokenExpiration = Instant.ofEpochMilli(token.expiresAtMillis ?: Long.MAX_VALUE),
            )
        )
    }

    override fun saveAccessToken(token: AccessToken) = authTokenManager.saveToken(token)

    override fun observeSession(): Flow<UserLogoutEvent> = logouts.asSharedFlow()
}
