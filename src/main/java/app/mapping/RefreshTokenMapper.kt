/*
 * Copies a RefreshTokenModel's scope, grant_type and refresh_token into a string map under those
 * same keys.
 */
package app.mapping

import com.mindbodyonline.domain.RefreshTokenModel

fun RefreshTokenModel.toRefreshTokenParams(): Map<String, String> {
    return mapOf(
        "scope" to scope,
        "grant_type" to grant_type,
        "refresh_token" to refresh_token
    )
}
