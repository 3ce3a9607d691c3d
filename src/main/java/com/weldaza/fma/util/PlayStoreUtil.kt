/*
 * Tells whether the Play Store app is installed on the device.
 */
package com.weldaza.fma.util

import android.content.Context
import android.content.pm.PackageManager

object PlayStoreUtil {
    private const val PLAY_STORE_PACKAGE = "com.android.vending"

    @JvmStatic
    fun isPlayStoreAvailable(context: Context): Boolean =
        try {
            // The package info is discarded; only whether the lookup throws NameNotFoundException
            // matters.
            context.packageManager.getPackageInfo(PLAY_STORE_PACKAGE, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
}
