package com.weldaza.fma.feature.notifications.data

import android.content.Context
import android.os.Build
import java.util.Locale

/**
 * Gets the current locale of the device. The way the current locale is obtained depends on the
 * Android SDK version.
 */
fun getCurrentLocale(context: Context): Locale =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      context.resources.configuration.locales[0]
    } else {
      context.resources.configuration.locale
    }
