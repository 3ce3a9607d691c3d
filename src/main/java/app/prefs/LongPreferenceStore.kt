/*
 * Keeps a Long under one SharedPreferences key and exposes it as a StateFlow. Observers see the
 * value loaded at construction and each later store call, but not edits made directly to the
 * preferences.
 */
package app.prefs

import android.content.SharedPreferences

import app.prefs.contract.GymIdStorage

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class LongPreferenceStore(private val preferences: SharedPreferences, private val key: String) :
    GymIdStorage {

    private val flow = MutableStateFlow(load())

    override fun observe(): Flow<Long> = flow

    override fun store(value: Long) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a load right after store sees the new value.
        preferences.edit().putLong(key, value).apply()
        flow.value = value
    }

    override fun load(): Long = preferences.getLong(key, -1)
}
