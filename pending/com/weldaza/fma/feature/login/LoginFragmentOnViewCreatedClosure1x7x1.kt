package com.weldaza.fma.feature.login

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.weldaza.fma.core.compose.buttons.BrandButton
import app.databinding.LoginBinding

internal class LoginFragmentOnViewCreatedClosure1x7x1(
    private val fragment: LoginFragment,
    private val binding: LoginBinding
) : (Composer, Int) -> Unit {

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(composer: Composer, changed: Int) {
        if (changed and 0b1011 == 0b0010 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1534174888,
                    changed,
                    -1,
                    "com.weldaza.fma.feature.login.LoginFragment.onViewCreated.<anonymous>.<anonymous>.<anonymous> (LoginFragment.kt:119)"
                )
            }
            BrandButton(
                onClick = {
                    fragment.onSendVerifyLink(
                        binding = binding,
                        messageInclude = binding.messageLayout
                    )
                }
            ) {
                IconButtonContent()
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
