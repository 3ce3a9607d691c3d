package app.storage

import android.content.SharedPreferences

/** Whether the member has dismissed the location picker's tooltip. */
class TooltipStorage(private val preferences: SharedPreferences) {

    fun isDismissed(): Boolean = preferences.getBoolean(KEY, false)

    fun setDismissed(dismissed: Boolean) = preferences.edit().putBoolean(KEY, dismissed).apply()

    private companion object {
        const val KEY = "locationTooltipDismissed"
    }
}
