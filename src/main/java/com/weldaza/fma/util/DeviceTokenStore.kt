package com.weldaza.fma.util

import android.content.Context

/**
 * Keeps device-level values (push token, reminder counters) in the app's device store, where
 * [RemoteConfigReader] reads them back.
 */
class DeviceTokenStore(private val context: Context) {

    fun save(param: KeyValueParam) {
        context.getSharedPreferences(DEVICE_STORE, Context.MODE_PRIVATE).edit()
            .putString(param.key, param.value)
            .apply()
    }

    companion object {
        const val DEVICE_STORE = "BMA_device_store"
    }
}
