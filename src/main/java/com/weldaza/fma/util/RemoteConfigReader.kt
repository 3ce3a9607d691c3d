package com.weldaza.fma.util

import android.content.Context

/**
 * Reads a configuration value by key from the device store that [DeviceTokenStore] writes.
 */
class RemoteConfigReader(private val context: Context) {

    operator fun invoke(key: String): String? =
        context.getSharedPreferences(DeviceTokenStore.DEVICE_STORE, Context.MODE_PRIVATE).getString(key, null)
}
