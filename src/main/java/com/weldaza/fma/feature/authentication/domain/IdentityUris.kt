package com.weldaza.fma.feature.authentication.domain

import android.content.Context
import android.net.Uri
import com.mindbodyonline.connect.utils.OpenIdProvider
import com.weldaza.fma.core.data.remote.EnvironmentManager
import com.weldaza.fma.core.data.remote.service.TokenService
import com.weldaza.gethotyoga.R

/** The identity server's pages the app opens in the browser: OpenID sign-in (the brand's or a social provider's), forgot password. */
class IdentityUris(
    private val context: Context,
    private val environmentManager: EnvironmentManager,
) {
    /** The authorization request; the code comes back to the app's `<scheme>://auth/callback`. */
    fun openIdSignIn(provider: OpenIdProvider): Uri = page("connect/authorize")
        .appendQueryParameter("response_type", "code")
        .appendQueryParameter("scope", TokenService.SCOPE)
        .appendQueryParameter("redirect_uri", "${context.getString(R.string.deep_link_scheme)}://auth/callback")
        .apply {
            when (provider) {
                OpenIdProvider.LORRENOR_LOGIN -> Unit
                OpenIdProvider.LORRENOR_CREATE_ACCOUNT -> appendQueryParameter("prompt", "create")
                else -> appendQueryParameter("acr_values", "idp:" + provider.name.lowercase())
            }
        }
        .build()

    fun forgotPassword(): Uri = page("account/forgot-password").build()

    private fun page(path: String): Uri.Builder = Uri.parse("${environmentManager.environment.auth}/$path").buildUpon()
        .appendQueryParameter("client_id", TokenService.CLIENT_ID)
}
