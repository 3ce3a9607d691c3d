/*
 * Reacts to a loaded user-settings result by setting up the three social sign-in buttons on the
 * login layout. Instances act as a function value, so invoke just forwards to updateSocialButtons.
 * A success shows each button unless its matching hide flag is set, then wires its click to the
 * fragment; a failure hides all three.
 */
package com.weldaza.fma.feature.login

import android.view.View
import com.weldaza.fma.core.domain.UserSettings
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.feature.common.view.onClick
import com.mindbodyonline.connect.utils.OpenIdProvider
import app.databinding.LoginBinding

internal class LoginFragmentOnViewCreatedClosure1x2(
    private val binding: LoginBinding,
    private val fragment: LoginFragment,
) : (Result2<UserSettings>) -> Unit {

    override fun invoke(result: Result2<UserSettings>) {
        updateSocialButtons(result)
    }

    fun updateSocialButtons(result: Result2<UserSettings>) {
        if (result is Result2.ComposeSuccess) {
            val appleBtn = binding.continueWithAppleButton
            appleBtn.visibility = if (result.value.hideAppleLogin) {
                View.GONE
            } else {
                View.VISIBLE
            }

            val fbBtn = binding.continueWithFacebookButton
            fbBtn.visibility = if (result.value.hideFacebookLogin) {
                View.GONE
            } else {
                View.VISIBLE
            }

            val gmailBtn = binding.continueWithGoogleButton
            gmailBtn.visibility = if (result.value.hideGoogleLogin) {
                View.GONE
            } else {
                View.VISIBLE
            }

            // Click handlers are attached only on success, even to buttons just hidden; Google and
            // Facebook both go through navigateToOpenIdSignIn with their own provider.
            appleBtn.onClick(LoginFragmentOnViewCreatedClosure1x2x1(fragment))
            gmailBtn.onClick { fragment.navigateToOpenIdSignIn(OpenIdProvider.GOOGLE) }
            fbBtn.onClick { fragment.navigateToOpenIdSignIn(OpenIdProvider.FACEBOOK) }
        } else if (result is Result2.ComposeFailure) {
            binding.continueWithAppleButton.visibility = View.GONE
            binding.continueWithFacebookButton.visibility = View.GONE
            binding.continueWithGoogleButton.visibility = View.GONE
        }
    }
}
