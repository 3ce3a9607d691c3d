/*
 * Keeps the application Context and uses its private SharedPreferences to store the owner id and a
 * lazily created device id. initialize must run first.
 */
package com.weldaza.fma.util

import android.content.Context
import java.util.UUID

/**
 * Per-launch set-up: remembers the owner (brand) the app runs for and gives the device a stable id.
 */
object AppInitializer {
    private const val PREFERENCES = "BMA_app_initializer"
    private const val KEY_DEVICE_ID = "deviceId"
    private const val KEY_OWNER_ID = "ownerId"

    /**
     * Calling getDeviceId before initialize throws UninitializedPropertyAccessException.
     */
    private lateinit var context: Context

    @JvmStatic
    fun initialize(context: Context, ownerId: Int) {
        this.context = context.applicationContext
        preferences().edit().putInt(KEY_OWNER_ID, ownerId).apply()
    }

    @JvmStatic
    fun getDeviceId(): String {
        val preferences = preferences()
        // The first call stores a random UUID, and later calls return that same value.
        return preferences.getString(KEY_DEVICE_ID, null)
            ?: UUID.randomUUID().toString().also { preferences.edit().putString(KEY_DEVICE_ID, it).apply() }
    }

    private fun preferences() = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
}
