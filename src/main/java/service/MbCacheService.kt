/*
 * Holds one process-wide synchronized list of locations, which callers query and replace per site
 * through the single companion instance.
 */
package service

import com.mindbodyonline.domain.Location

/** The business locations fetched during this run of the app, by site. */
class MbCacheService private constructor() {
    private val locations = mutableListOf<Location>()

    @Synchronized
    fun hasCachedLocations(siteId: Int): Boolean = locations.any { it.siteId == siteId }

    @Synchronized
    fun getCachedLocations(siteId: Int): List<Location> = locations.filter { it.siteId == siteId }

    @Synchronized
    fun setLocations(newLocations: List<Location>) {
        val siteIds = newLocations.map { it.siteId }.toSet()
        // Replaces by site: storing sites 1 and 2 drops every earlier entry for those sites but
        // keeps the entries for site 3.
        locations.removeAll { it.siteId in siteIds }
        locations.addAll(newLocations)
    }

    companion object {
        private val instance = MbCacheService()

        @JvmStatic
        fun getInstance(): MbCacheService = instance
    }
}
