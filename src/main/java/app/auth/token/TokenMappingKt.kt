package app.auth.token

import com.weldaza.fma.core.data.remote.model.TokenResponse
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import java.util.concurrent.TimeUnit

/**
 * Extension function to convert a [TokenResponse] to an [AccessToken].
 * This handles the mapping of token data including special handling for the expires_in value.
 *
 * @return An [AccessToken] created from this [TokenResponse]
 */
fun TokenResponse.toAccessToken(): AccessToken {
    // An expires_in value above 999 days is replaced by one day.
    val expiresInSeconds = expiresIn ?: 0
    val safeExpiresIn = if (TimeUnit.DAYS.toSeconds(999).toInt() < expiresInSeconds) {
        TimeUnit.DAYS.toSeconds(1).toInt()
    } else {
        expiresIn
    }
    
    return AccessToken(
        accessToken,
        safeExpiresIn,
        tokenType,
        refreshToken,
        scope,
        idToken,
    )
}
