/*
 * Keeps one Int under a fixed SharedPreferences key and mirrors each stored value in an in-memory
 * MutableStateFlow.
 */
package app.prefs

import android.content.SharedPreferences

import app.prefs.contract.IntPreferenceAccess

import kotlinx.coroutines.flow.MutableStateFlow

class IntPreferenceStore(private val preferences: SharedPreferences, private val key: String) :
    IntPreferenceAccess {

    /**
     * The flow is seeded from load() at construction; preferences and key are constructor
     * properties, so they are already set.
     */
    private val flow = MutableStateFlow(load())

    override fun store(value: Int) {
        preferences.edit().putInt(key, value).apply()
        flow.value = value
    }

    /**
     * Returns -1 when the key has never been stored.
     */
    override fun load(): Int = preferences.getInt(key, -1)
}
