/*
 * Keeps the schedule's chosen studios, saved as JSON in SharedPreferences and mirrored into a
 * StateFlow. Every change goes through the locations setter, which saves the list and then
 * publishes it. A background collector of the selected home location resets the list to that
 * location alone whenever the list no longer contains it. Empty input and clear() fall back to
 * that location the same way.
 */
package com.weldaza.fma.feature.book.classes.domain.interactor.param

import android.content.SharedPreferences
import app.mapper2.LocationMatcher
import com.google.gson.Gson
import app.remote.LocationCache
import com.weldaza.fma.core.domain.WapLocationEntity
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The studios chosen for the Book tab's schedule, kept in [preferences] across restarts; back to the home studio alone
 * when that is not among them.
 */
class MultiLocationCache(
    private val getSelectedLocation: GetSelectedLocation,
    private val preferences: SharedPreferences,
) : LocationCache {
    private lateinit var primaryLocation: WapLocationEntity
    private val scope = CoroutineScope(Dispatchers.Default)
    /**
     * Renaming the JVM setter avoids a signature clash with the overridden setLocations(List).
     */
    @set:JvmName("replaceLocations")
    private var locations: List<WapLocationEntity> = restoreLocations()
        set(value) {
            field = value
            preferences.edit().putString(KEY_LOCATIONS, Gson().toJson(value)).apply()
            publishLocations()
        }
    /**
     * Declared after locations, so it starts with the restored list; the initializer does not call
     * the setter, so nothing is saved or published on construction.
     */
    private val locationsState = MutableStateFlow(locations)

    init {
        observeHomeLocation()
    }

    private fun observeHomeLocation() = scope.launch {
        getSelectedLocation().collect {
            primaryLocation = it
            // Membership uses LocationMatcher rather than equals, so a matching but non-identical
            // entity still counts.
            if (locations.any { location -> with(LocationMatcher) { location.isSameLocation(primaryLocation) } }.not()) {
                selectPrimaryLocation()
            }
        }
    }

    private fun selectPrimaryLocation() {
        // Before the first home location arrives, this yields an empty list instead of throwing.
        locations = if (::primaryLocation.isInitialized) listOf(primaryLocation) else emptyList()
    }

    override suspend fun getCachedLocations(): List<WapLocationEntity> {
        return locations
    }

    override fun setLocations(locations: List<WapLocationEntity>) {
        if (locations.isNotEmpty()) {
            this.locations = locations
        } else {
            selectPrimaryLocation()
        }
    }

    override fun clear() {
        selectPrimaryLocation()
    }

    override fun observeLocations(): MutableStateFlow<List<WapLocationEntity>> = locationsState

    /**
     * StateFlow drops an emission equal to its current value.
     */
    private fun publishLocations() = scope.launch { observeLocations().emit(locations) }

    private fun restoreLocations(): List<WapLocationEntity> =
        preferences.getString(KEY_LOCATIONS, null)
            ?.let { runCatching { Gson().fromJson(it, Array<WapLocationEntity>::class.java).toList() }.getOrNull() }
            .orEmpty()

    private companion object {
        const val KEY_LOCATIONS = "multi_location_selections"
    }
}
