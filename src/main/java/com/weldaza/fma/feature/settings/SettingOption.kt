package com.weldaza.fma.feature.settings

import androidx.annotation.StringRes
import com.weldaza.gethotyoga.R

/** The rows of the settings screen (and the system settings dialogs they lead to). */
enum class SettingOption(@StringRes val titleRes: Int) {
    LANGUAGE(R.string.settings_language),
    CALENDAR_REMINDER(R.string.settings_calendar_reminder),
    NOTIFICATIONS(R.string.settings_notifications),
    ACCESS_TO_CALENDAR(R.string.settings_access_to_calendar),
    PRECISE_LOCATION(R.string.settings_precise_location),
}
