package com.weldaza.fma.feature.book.classes.domain.interactor.param

import app.mapper2.LocationMatcher
import app.remote.LocationCache
import com.weldaza.fma.core.domain.LocationEntity
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class MultiLocationCache(
    private val getSelectedLocation: GetSelectedLocation
) : LocationCache {
    private lateinit var primaryLocation: LocationEntity
    private val scope = CoroutineScope(Dispatchers.Default)
    private var locations: List<LocationEntity> = emptyList()
        set(value) {
            field = value
            publishLocations()
        }
    private val locationsState = MutableStateFlow(locations)

    init {
        observeHomeLocation()
    }

    private fun observeHomeLocation() = scope.launch {
        getSelectedLocation().collect {
            primaryLocation = it
            if (locations.any { location -> LocationMatcher.isSameLocation(location, primaryLocation) }.not()) {
                selectPrimaryLocation()
            }
        }
    }

    private fun selectPrimaryLocation() {
        locations = listOf(primaryLocation)
    }

    override suspend fun getCachedLocations(): List<LocationEntity> {
        return locations
    }

    override fun setLocations(locations: List<LocationEntity>) {
        if (locations.isNotEmpty()) {
            this.locations = locations
        } else {
            selectPrimaryLocation()
        }
    }

    override fun clear() {
        selectPrimaryLocation()
    }

    override fun observeLocations(): MutableStateFlow<List<LocationEntity>> = locationsState

    private fun publishLocations() = scope.launch { observeLocations().emit(locations) }
}
