/*
 * Handles the session: logging out with a reason and a source, saving an access token, and
 * streaming logout events.
 */
package app.remote

import com.weldaza.fma.core.domain.UserLogoutEvent
import com.weldaza.fma.feature.profile.domain.param.LogoutReason
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import kotlinx.coroutines.flow.Flow

interface SessionManager {
    /**
     * Not suspending; the reason and the logout source are both required.
     */
    fun logout(
        logoutReason: LogoutReason,
        source: UserLogoutEvent.LogoutSource
    )

    fun saveAccessToken(token: AccessToken)

    fun observeSession(): Flow<UserLogoutEvent>
}
