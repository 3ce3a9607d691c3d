/*
 * Opens system settings for this app: its notification screen on API 26 and later, else the
 * general app details screen, since older versions lack the per-app notification action.
 */
package com.weldaza.fma.feature.settings

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

fun Context.openNotificationSettings() {
    // Nothing opens if the package name is null.
    packageName?.let {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, it)
            startActivity(intent)
        } else {
            openAppDetailsSettings()
        }
    }
}

fun Context.openAppDetailsSettings() {
    packageName?.let {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            .setData(Uri.parse("package:" + it))
        startActivity(intent)
    }
}
