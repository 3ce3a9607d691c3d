/*
 * A click listener that sends the login fragment to OpenID sign-in with the APPLE provider.
 */
package com.weldaza.fma.feature.login

import android.view.View
import com.mindbodyonline.connect.utils.OpenIdProvider

internal class LoginFragmentOnViewCreatedClosure1x2x1(private val fragment: LoginFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.navigateToOpenIdSignIn(OpenIdProvider.APPLE)
    }
}
