/*
 * Holds the sign-in screen's navigation arguments and converts them to and from a Bundle, written
 * under the keys createAccount and prefillUsername.
 */
package com.weldaza.fma.feature.login

import android.os.Bundle
import androidx.navigation.NavArgs

data class LoginFragmentArgs(
    val createAccount: Boolean = false,
    val prefillUsername: String? = null,
) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        putBoolean("createAccount", createAccount)
        putString("prefillUsername", prefillUsername)
    }

    companion object {
        /** Reads `createAccount`, or `isCreateAccount` as AuthenticationActivity writes it. */
        @JvmStatic
        fun fromBundle(bundle: Bundle): LoginFragmentArgs {
            // Set before reading so that the bundle unparcels with this class's loader.
            bundle.setClassLoader(LoginFragmentArgs::class.java.classLoader)
            // createAccount wins when both keys are present. With neither key, the flag reads
            // false.
            val key = if (bundle.containsKey("createAccount")) "createAccount" else "isCreateAccount"
            return LoginFragmentArgs(bundle.getBoolean(key, false), bundle.getString("prefillUsername"))
        }
    }
}
