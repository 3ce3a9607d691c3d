/*
 * Supplies an access token, with an optional cache strategy that defaults to null.
 */
package app.remote

import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken

interface AccessTokenRepository {
    suspend fun retrieveToken(source: CacheStrategy? = null): AccessToken
}
