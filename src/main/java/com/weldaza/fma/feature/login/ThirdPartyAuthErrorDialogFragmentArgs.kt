/*
 * Moves the error dialog's title, message and failed redirect through a Bundle, under keys equal
 * to the property names.
 */
package com.weldaza.fma.feature.login

import android.os.Bundle
import androidx.navigation.NavArgs

/** [result]: the sign-in redirect that failed, as a URI string (see [ThirdPartyAuthErrorResult]). */
data class ThirdPartyAuthErrorDialogFragmentArgs(
    val title: String,
    val message: String,
    val result: String,
) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        putString("title", title)
        putString("message", message)
        putString("result", result)
    }

    companion object {
        /**
         * A missing title or message reads back as empty, but a missing result makes
         * requireNotNull throw IllegalArgumentException.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): ThirdPartyAuthErrorDialogFragmentArgs = ThirdPartyAuthErrorDialogFragmentArgs(
            bundle.getString("title").orEmpty(),
            bundle.getString("message").orEmpty(),
            requireNotNull(bundle.getString("result")) { "Argument \"result\" is missing" },
        )
    }
}
