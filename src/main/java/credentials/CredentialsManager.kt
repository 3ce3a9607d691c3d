package credentials

import android.content.Context
import com.google.gson.Gson
import com.mindbodyonline.domain.Location
import com.weldaza.fma.core.data.remote.model.Gym
import com.weldaza.fma.core.data.remote.model.GymInfo
import com.weldaza.fma.core.domain.WapLocationInfoEntity
import com.weldaza.fma.model.LocationMBOSettings

/**
 * The selected studio as the older parts of the app read it: the owner's gyms, the selected gym's
 * info, site, location and site settings. Kept in preferences, so it survives a restart.
 */
class CredentialsManager private constructor(context: Context) {

    private val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
    private val gson = Gson()

    fun setGyms(gyms: List<Gym>) = putJson(KEY_GYMS, gyms)

    fun setMboLocation(location: Location) = putJson(KEY_MBO_LOCATION, location)

    fun setSiteId(siteId: String) {
        preferences.edit().putString(KEY_SITE_ID, siteId).apply()
    }

    fun setSiteSettings(settings: LocationMBOSettings) = putJson(KEY_SITE_SETTINGS, settings)

    fun setLocationInfo(locationInfo: WapLocationInfoEntity) = putJson(KEY_LOCATION_INFO, locationInfo)

    fun saveGymInfo(gymInfo: GymInfo) = putJson(KEY_GYM_INFO, gymInfo)

    fun setLegacyLocations(locations: List<String>) = putJson(KEY_LEGACY_LOCATIONS, locations)

    fun setLocations(locations: List<Location>?) = putJson(KEY_LOCATIONS, locations)

    fun setMasterLocationId(masterLocationId: Long) {
        preferences.edit().putLong(KEY_MASTER_LOCATION_ID, masterLocationId).apply()
    }

    /** Forgets the selected studio; the owner's gym list stays. */
    fun clearSelection() {
        preferences.edit()
            .remove(KEY_MBO_LOCATION)
            .remove(KEY_SITE_ID)
            .remove(KEY_SITE_SETTINGS)
            .remove(KEY_LOCATION_INFO)
            .remove(KEY_GYM_INFO)
            .remove(KEY_LEGACY_LOCATIONS)
            .remove(KEY_LOCATIONS)
            .remove(KEY_MASTER_LOCATION_ID)
            .apply()
    }

    private fun putJson(key: String, value: Any?) {
        preferences.edit().putString(key, value?.let(gson::toJson)).apply()
    }

    companion object {
        private const val PREFERENCES = "BMA_credentials"
        private const val KEY_GYMS = "gyms"
        private const val KEY_MBO_LOCATION = "mboLocation"
        private const val KEY_SITE_ID = "siteId"
        private const val KEY_SITE_SETTINGS = "siteSettings"
        private const val KEY_LOCATION_INFO = "locationInfo"
        private const val KEY_GYM_INFO = "gymInfo"
        private const val KEY_LEGACY_LOCATIONS = "legacyLocations"
        private const val KEY_LOCATIONS = "locations"
        private const val KEY_MASTER_LOCATION_ID = "masterLocationId"

        /** The store of the app; it keeps nothing in memory, so every instance reads the same values. */
        @JvmStatic
        fun getInstance(context: Context): CredentialsManager = CredentialsManager(context.applicationContext)
    }
}
