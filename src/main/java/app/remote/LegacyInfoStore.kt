package app.remote

import android.content.SharedPreferences
import com.weldaza.fma.core.domain.ConnectUserProfile
import org.json.JSONArray

/** The legacy (studio client records) side of the selected member profile, kept in [preferences]: its businesses. */
class LegacyInfoStore(private val preferences: SharedPreferences) {

    fun save(profile: ConnectUserProfile) {
        preferences.edit().putString(LOCATIONS_KEY, JSONArray(profile.corporationNames).toString()).apply()
    }

    /** Names of the businesses where the member has a client record; empty when none is stored. */
    fun legacyLocations(): List<String> {
        val json = preferences.getString(LOCATIONS_KEY, null)?.let { JSONArray(it) } ?: return emptyList()
        return List(json.length()) { json.getString(it) }
    }

    fun clear() {
        preferences.edit().remove(LOCATIONS_KEY).apply()
    }

    private companion object {
        const val LOCATIONS_KEY = "legacy_locations"
    }
}
