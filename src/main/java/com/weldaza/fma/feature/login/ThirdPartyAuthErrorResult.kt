/*
 * Parses a redirect URI string into its provider and code query parameters.
 */
package com.weldaza.fma.feature.login

import android.net.Uri
import com.mindbodyonline.connect.utils.OpenIdProvider

/** The provider and code of a third-party sign-in redirect (`...?provider=GOOGLE&code=...`). */
data class ThirdPartyAuthErrorResult(val provider: OpenIdProvider, val code: String?) {
    companion object {
        fun from(result: String): ThirdPartyAuthErrorResult {
            val uri = Uri.parse(result)
            // The name is matched against the enum constants ignoring case, so a lower-case
            // parameter still finds its constant. An absent or unknown name gives null here.
            val provider = uri.getQueryParameter("provider")
                ?.let { name -> OpenIdProvider.values().firstOrNull { it.name.equals(name, ignoreCase = true) } }
            // A null provider falls back to LORRENOR_LOGIN. The code stays null when the URI has
            // no code parameter.
            return ThirdPartyAuthErrorResult(provider ?: OpenIdProvider.LORRENOR_LOGIN, uri.getQueryParameter("code"))
        }
    }
}
