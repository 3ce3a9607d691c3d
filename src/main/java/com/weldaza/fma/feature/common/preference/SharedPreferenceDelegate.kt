/*
 * Backs a Boolean property with one preference key and returns defaultValue until a value is
 * written. The Factory interface lets callers obtain such delegates through an object they can
 * replace; the default object simply builds this class.
 */
package com.weldaza.fma.feature.common.preference

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A Boolean property kept in [sharedPreferences] under [key]. */
class SharedPreferenceDelegate(
    private val sharedPreferences: SharedPreferences,
    private val key: String,
    private val defaultValue: Boolean
) : ReadWriteProperty<Any, Boolean> {

    override fun getValue(thisRef: Any, property: KProperty<*>): Boolean =
        sharedPreferences.getBoolean(key, defaultValue)

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
        // apply() writes to disk in the background, but the new value can be read back at once.
        sharedPreferences.edit().putBoolean(key, value).apply()
    }

    fun interface Factory {
        fun create(sharedPreferences: SharedPreferences, key: String, defaultValue: Boolean): ReadWriteProperty<Any, Boolean>
    }

    object DefaultSharedPreferenceDelegateFactory : Factory {
        override fun create(sharedPreferences: SharedPreferences, key: String, defaultValue: Boolean): ReadWriteProperty<Any, Boolean> =
            SharedPreferenceDelegate(sharedPreferences, key, defaultValue)
    }
}
