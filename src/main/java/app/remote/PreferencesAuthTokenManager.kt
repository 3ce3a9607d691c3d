package app.remote

import app.mapping.toRefreshTokenParams
import com.mindbodyonline.domain.RefreshTokenModel
import android.content.SharedPreferences
import app.auth.token.AccessTokenPreferences
import app.auth.token.toAccessToken
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import com.weldaza.fma.core.data.remote.service.TokenService
import com.weldaza.fma.core.domain.service.exception.NoValidTokenException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import param.UpdateAccountParam
import retrofit2.HttpException

/**
 * The signed-in member's token, kept in [preferences] (it survives a restart) and obtained or renewed
 * through the identity server's [tokenService]. No token means nobody is signed in.
 */
class PreferencesAuthTokenManager(
    preferences: SharedPreferences,
    private val tokenService: TokenService,
) : AuthTokenManager {

    private val storage = AccessTokenPreferences(preferences, MEMBER_TOKEN_KEY)
    private val current = MutableStateFlow(storage.read())

    override val token: AccessToken?
        get() = current.value

    override val isLoggedIn: Boolean
        get() = current.value != null

    /** Emits on every token change (sign-in, renewal, sign-out). */
    override fun observeLoggedIn(): Flow<Boolean> = current.map { it != null }

    /** Renews the token with [refreshToken] or the stored one; throws [NoValidTokenException] when there is none or it is refused. */
    override suspend fun refreshToken(refreshToken: String?): AccessToken? {
        val offered = refreshToken ?: current.value?.refreshToken ?: throw NoValidTokenException("No refresh token")
        val response = try {
            tokenService.refreshToken(
                RefreshTokenModel(TokenService.SCOPE, TokenService.GRANT_TYPE_REFRESH_TOKEN, offered).toRefreshTokenParams()
            )
        } catch (e: HttpException) {
            if (e.code() in 400..499) throw NoValidTokenException("The refresh token was refused", e)
            throw e
        }
        return response.toAccessToken().also { saveToken(it) }
    }

    override fun clearToken() = saveToken(null)

    /** Signs the member in: exchanges user name and password for the member's token. */
    override suspend fun updateAccount(param: UpdateAccountParam) {
        val response = tokenService.getUserToken(
            TokenService.GRANT_TYPE_PASSWORD,
            TokenService.CLIENT_ID,
            TokenService.SCOPE,
            param.username,
            param.password,
        )
        saveToken(response.toAccessToken())
    }

    fun saveToken(token: AccessToken?) {
        storage.write(token)
        current.value = token
    }

    companion object {
        const val MEMBER_TOKEN_KEY = "member_access_token"
    }
}
