/*
 * Manages the signed-in user's access token by refreshing, clearing and reading it, updates the
 * account, and reports login state either once or as a Flow.
 */
package app.remote

import com.weldaza.fma.core.domain.service.exception.NoValidTokenException
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import kotlinx.coroutines.flow.Flow
import param.UpdateAccountParam

interface AuthTokenManager {
    /**
     * Declared to throw NoValidTokenException; the refresh token argument defaults to null and the
     * returned token may be null.
     */
    @Throws(NoValidTokenException::class)
    suspend fun refreshToken(refreshToken: String? = null): AccessToken?

    fun clearToken()

    suspend fun updateAccount(param: UpdateAccountParam)

    val token: AccessToken?

    val isLoggedIn: Boolean

    /**
     * Observes whether the user is logged in
     */
    fun observeLoggedIn(): Flow<Boolean>
}
