package app.auth.result

import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken

/** Outcome of a token exchange. */
sealed class AuthToken {

    data class Granted(val accessToken: AccessToken) : AuthToken()

    /** The token endpoint answered [statusCode] with an OAuth [error] (e.g. invalid_grant). */
    data class Refused(val statusCode: Int, val error: String?, val description: String?) : AuthToken()
}
