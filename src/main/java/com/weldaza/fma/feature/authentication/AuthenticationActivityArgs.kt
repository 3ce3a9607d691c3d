/*
 * Moves the authentication screen's start mode between a Bundle and a typed object. toBundle
 * always writes it under startMode, and fromBundle reads either of two keys.
 */
package com.weldaza.fma.feature.authentication

import android.os.Bundle
import androidx.navigation.NavArgs

data class AuthenticationActivityArgs(
    val startMode: AuthenticationActivity.StartMode
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        result.putSerializable("startMode", startMode)
        return result
    }

    companion object {
        /** Reads the start mode under `startMode`, or under `launchMode` as the app's other directions write it. */
        @JvmStatic
        fun fromBundle(bundle: Bundle): AuthenticationActivityArgs {
            // The class loader is set before reading so that the serialized start mode can be
            // resolved.
            bundle.setClassLoader(AuthenticationActivityArgs::class.java.classLoader)
            // If neither key is present, the read yields null and the call throws.
            val key = if (bundle.containsKey("startMode")) "startMode" else "launchMode"
            @Suppress("DEPRECATION")
            val __startMode = bundle.getSerializable(key) as AuthenticationActivity.StartMode?
                ?: throw IllegalArgumentException("Argument \"startMode\" is missing and does not have an android:defaultValue")
            return AuthenticationActivityArgs(__startMode)
        }
    }
}
