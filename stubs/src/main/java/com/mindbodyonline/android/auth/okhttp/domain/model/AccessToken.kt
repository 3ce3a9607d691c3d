// Stand-in for the vendor's OAuth client library (com.mindbodyonline.android.auth.okhttp): an OAuth access token.
package com.mindbodyonline.android.auth.okhttp.domain.model

/**
 * A token answer of the identity server, as kept by the app. [expiresIn] (seconds) counts from
 * [issuedAtMillis]; a token without [expiresIn] does not expire.
 */
data class AccessToken @JvmOverloads constructor(
    val accessToken: String?,
    val expiresIn: Int?,
    val tokenType: String?,
    val refreshToken: String?,
    val scope: String?,
    val idToken: String?,
    val issuedAtMillis: Long = System.currentTimeMillis(),
) {

    /** When the token stops being accepted, or null when it does not expire. */
    val expiresAtMillis: Long?
        get() = expiresIn?.let { issuedAtMillis + it * 1000L }

    /** True when the token has expired or expires within [REFRESH_MARGIN_MILLIS]. */
    fun needsRefresh(): Boolean {
        val expiresAt = expiresAtMillis ?: return false
        return System.currentTimeMillis() >= expiresAt - REFRESH_MARGIN_MILLIS
    }

    companion object {
        const val REFRESH_MARGIN_MILLIS = 5 * 60 * 1000L
    }
}
