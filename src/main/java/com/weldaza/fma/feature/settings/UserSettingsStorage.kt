package com.weldaza.fma.feature.settings

import android.content.Context
import java.util.Locale

/** The member's app settings kept on the device: the app language and the calendar reminder (minutes before a visit). */
class UserSettingsStorage(context: Context) {
    private val preferences = context.getSharedPreferences("user_settings", Context.MODE_PRIVATE)

    fun getLanguage(): String = preferences.getString(KEY_LANGUAGE, null) ?: Locale.getDefault().language

    fun setLanguage(language: String) = preferences.edit().putString(KEY_LANGUAGE, language).apply()

    fun getCalendarReminder(): Int = preferences.getString(KEY_CALENDAR_REMINDER, null)?.toIntOrNull() ?: 0

    fun setCalendarReminder(minutes: String) = preferences.edit().putString(KEY_CALENDAR_REMINDER, minutes).apply()

    private companion object {
        const val KEY_LANGUAGE = "language"
        const val KEY_CALENDAR_REMINDER = "calendar_reminder"
    }
}
