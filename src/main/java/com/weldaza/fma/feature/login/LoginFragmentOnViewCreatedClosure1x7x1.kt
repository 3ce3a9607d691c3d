/*
 * Builds the composable lambda for the sign-in button, capturing the fragment and layout binding
 * so a click submits the login with both the root binding and its included message layout.
 */
package com.weldaza.fma.feature.login

import androidx.compose.runtime.Composable
import com.weldaza.fma.core.compose.buttons.BrandButton
import app.databinding.LoginBinding

/** The content of the Compose sign-in button: it submits the sign-in. */
internal fun LoginFragmentOnViewCreatedClosure1x7x1(
    fragment: LoginFragment,
    binding: LoginBinding
): @Composable () -> Unit = {
    BrandButton(
        onClick = {
            fragment.submitLogin(
                rootBinding = binding,
                messageLayoutBinding = binding.messageLayoutInclude
            )
        }
    ) {
        IconButtonContent()
    }
}
