package credentials

import android.content.Context
import com.google.gson.Gson
import com.mindbodyonline.domain.Location
import com.weldaza.fma.core.data.remote.model.Gym
import com.weldaza.fma.core.data.remote.model.GymInfo
import com.weldaza.fma.core.domain.WapLocationInfoEntity
import com.weldaza.fma.model.LocationMBOSettings
import java.time.ZoneId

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
            .remove(KEY_CLIENT_ID)
            .apply()
    }

    /** The business site of the selected studio (its MBO location's site). */
    fun getSiteId(): String? = getJson(KEY_MBO_LOCATION, Location::class.java)?.siteId?.toString()

    /** The selected site: its id and the studio's name. */
    fun getSiteInfo(): SiteInfo {
        val location = getJson(KEY_MBO_LOCATION, Location::class.java)
        return SiteInfo(location?.siteId?.toString().orEmpty(), location?.studioName ?: getJson(KEY_GYM_INFO, GymInfo::class.java)?.name.orEmpty())
    }

    /** The selected studio's time zone: its master location's among the site's locations (null until they are known). */
    val timeZoneId: ZoneId?
        get() = getJson(KEY_LOCATIONS, Array<Location>::class.java)
            ?.firstOrNull { it.id == preferences.getLong(KEY_MASTER_LOCATION_ID, 0L) }?.timezoneId?.let(ZoneId::of)

    fun getLocationSettings(): LocationMBOSettings? = getJson(KEY_SITE_SETTINGS, LocationMBOSettings::class.java)

    fun getGymSettings(): com.weldaza.fma.core.data.remote.model.GymSettings? = getJson(KEY_GYM_INFO, GymInfo::class.java)?.settings

    /** The selected gym among the owner's gyms. */
    fun getGym(): Gym? {
        val gymInfo = getJson(KEY_GYM_INFO, GymInfo::class.java) ?: return null
        return gson.fromJson<List<Gym>>(preferences.getString(KEY_GYMS, null), object : com.google.gson.reflect.TypeToken<List<Gym>>() {}.type)
            ?.firstOrNull { it.locationId == gymInfo.locationId?.toString() }
    }

    /** The member's client id at the selected site, once the checkout learned it. */
    fun getClientId(): String? = preferences.getString(KEY_CLIENT_ID, null)

    /** The member's user id: their client id at the selected site, 0 when not known. */
    fun getUserId(): Int = getClientId()?.toIntOrNull() ?: 0

    fun setClientId(clientId: com.weldaza.fma.core.domain.SubscriberClientId?) {
        preferences.edit().putString(KEY_CLIENT_ID, clientId?.value).apply()
    }

    /** The selected site's id and studio name. */
    data class SiteInfo(val siteId: String, val name: String)

    private fun <T> getJson(key: String, type: Class<T>): T? = preferences.getString(key, null)?.let { runCatching { gson.fromJson(it, type) }.getOrNull() }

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
        private const val KEY_CLIENT_ID = "clientId"

        /** The store of the app; it keeps nothing in memory, so every instance reads the same values. */
        @JvmStatic
        fun getInstance(context: Context): CredentialsManager = CredentialsManager(context.applicationContext)
    }
}
