package com.weldaza.fma.feature.settings

import android.content.Context
import androidx.preference.PreferenceManager
import com.weldaza.gethotyoga.R
import java.util.Locale

/** The member's app settings kept on the device: the app language and the calendar reminder (minutes before a visit). */
class UserSettingsStorage(context: Context) {
    private val preferences = context.getSharedPreferences("user_settings", Context.MODE_PRIVATE)
    // The language is kept where Context.withSavedLocale() reads it when an activity starts.
    private val defaultPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    private val languageKey = context.getString(R.string.preference_key_language)

    fun getLanguage(): String = defaultPreferences.getString(languageKey, null) ?: Locale.getDefault().language

    fun setLanguage(language: String) = defaultPreferences.edit().putString(languageKey, language).apply()

    fun getCalendarReminder(): Int = preferences.getString(KEY_CALENDAR_REMINDER, null)?.toIntOrNull() ?: 0

    fun setCalendarReminder(minutes: String) = preferences.edit().putString(KEY_CALENDAR_REMINDER, minutes).apply()

    private companion object {
        const val KEY_CALENDAR_REMINDER = "calendar_reminder"
    }
}
