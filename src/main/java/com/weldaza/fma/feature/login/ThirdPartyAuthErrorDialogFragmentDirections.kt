/*
 * Builds the action from the third-party auth error dialog to the result destination, carrying the
 * provider and the code, which may be null.
 */
package com.weldaza.fma.feature.login

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.mindbodyonline.connect.utils.OpenIdProvider
import com.weldaza.gethotyoga.R

class ThirdPartyAuthErrorDialogFragmentDirections private constructor() {

    private data class ActionToResult(val provider: OpenIdProvider, val code: String?) : NavDirections {
        override val actionId: Int = R.id.action_to_result

        /**
         * bundleOf stores the enum provider as a Serializable and a null code as a null entry, so
         * the receiver must accept an absent code.
         */
        override val arguments: Bundle
            get() = bundleOf("provider" to provider, "code" to code)
    }

    companion object {
        fun actionToResult(provider: OpenIdProvider, code: String?): NavDirections = ActionToResult(provider, code)
    }
}
