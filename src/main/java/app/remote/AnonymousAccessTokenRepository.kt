/*
 * Supplies the anonymous token. retrieveToken reads the kept token from AccessTokenPreferences
 * under ANONYMOUS_TOKEN_KEY and returns it when the strategy allows it and it does not need a
 * refresh. Otherwise it requests a client-credentials token from tokenService and writes it back,
 * unless the strategy forbids caching.
 */
package app.remote

import android.content.SharedPreferences
import app.auth.token.AccessTokenPreferences
import app.auth.token.toAccessToken
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import com.weldaza.fma.core.data.remote.service.TokenService
import com.weldaza.fma.core.domain.service.exception.NoValidTokenException

/** The app's anonymous (client-credentials) token for calls made without a member, kept in [preferences]. */
class AnonymousAccessTokenRepository(
    preferences: SharedPreferences,
    private val tokenService: TokenService,
) : AccessTokenRepository {

    private val storage = AccessTokenPreferences(preferences, ANONYMOUS_TOKEN_KEY)

    /** The kept token while it is fresh, otherwise a new one; [CacheStrategy.CacheOnly] never asks the server. */
    override suspend fun retrieveToken(source: CacheStrategy?): AccessToken {
        val kept = storage.read()
        // CacheOnly with nothing kept throws NoValidTokenException rather than falling back to the
        // network.
        if (source == CacheStrategy.CacheOnly) return kept ?: throw NoValidTokenException("No anonymous token kept")
        // NetworkOnly always skips the kept token; null and the other strategies reuse it while
        // needsRefresh is false.
        if (source != CacheStrategy.NetworkOnly && kept != null && !kept.needsRefresh()) return kept
        val token = tokenService.getAnonymousToken(
            TokenService.GRANT_TYPE_CLIENT_CREDENTIALS,
            TokenService.CLIENT_ID,
            TokenService.SCOPE,
        ).toAccessToken()
        // A NetworkOnly result is not written, so the kept token stays as it was; CacheControl
        // with skipCaching also skips the write.
        val keep = when (source) {
            CacheStrategy.NetworkOnly -> false
            is CacheStrategy.CacheControl -> !source.skipCaching
            else -> true
        }
        if (keep) storage.write(token)
        return token
    }

    companion object {
        const val ANONYMOUS_TOKEN_KEY = "anonymous_access_token"
    }
}
