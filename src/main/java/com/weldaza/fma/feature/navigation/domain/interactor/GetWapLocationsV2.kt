package com.weldaza.fma.feature.navigation.domain.interactor

import app.remote.SelectedIdStore
import app.request.LocationsRequest
import com.weldaza.fma.core.domain.WapLocationEntity
import com.weldaza.fma.feature.location.domain.interactor.DistanceRequest
import com.weldaza.fma.feature.location.domain.interactor.GetDistanceToLocation

/**
 * The owner's studios for the pickers: marked with the member's favourites and, when the device location is
 * known, their distance from it (metres); favourites first, then the nearest, then by name.
 */
class GetWapLocationsV2(
    private val locationsInteractor: LocationsInteractor,
    private val favoriteLocationIds: SelectedIdStore,
    private val getDistanceToLocation: GetDistanceToLocation,
) {
    suspend operator fun invoke(request: LocationsRequest): List<WapLocationEntity> {
        val favoriteIds = favoriteLocationIds.getIds().toSet()
        val locations = locationsInteractor.fetchLocations(request.copy(favoritesOnly = false))
            .map { it.copy(isFavorite = it.entityId in favoriteIds) }
            .filter { !request.favoritesOnly || it.isFavorite }
        val distances = getDistanceToLocation.calculateDistances(DistanceRequest(locations))
        return locations
            .map { it.copy(distance = distances.distanceTo(it)) }
            .sortedWith(compareBy({ !it.isFavorite }, { it.distance ?: Double.MAX_VALUE }, { it.locationName }))
            .take(request.limit ?: Int.MAX_VALUE)
    }
}
