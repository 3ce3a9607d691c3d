/*
 * Turns a LocationsRequest into a FetchLocationsParam that carries the current owner id, then asks
 * the SettingsRepository for locations. invoke returns them as a Flow, and fetchLocations suspends
 * and returns a single list. Both paths build the parameter the same way.
 */
package com.weldaza.fma.feature.navigation.domain.interactor

import androidx.compose.runtime.internal.StabilityInferred
import app.fetch.FetchLocationsParam
import app.usecase.OwnerIdProvider
import app.remote.SettingsRepository
import app.request.LocationsRequest
import com.weldaza.fma.core.domain.ParameterizedFlowUseCase
import com.weldaza.fma.core.domain.WapLocationEntity
import kotlinx.coroutines.flow.Flow

@StabilityInferred(parameters = 0)
class LocationsInteractor(
    private val getOwnerId: OwnerIdProvider<Unit, Int>,
    private val locationRepository: SettingsRepository
) : ParameterizedFlowUseCase<LocationsRequest, List<WapLocationEntity>> {

    override fun invoke(param: LocationsRequest?): Flow<List<WapLocationEntity>> {
        // A null request throws IllegalArgumentException instead of falling back to defaults.
        if (param == null) {
            throw IllegalArgumentException()
        }
        // The owner id is looked up again on every call. A null limit becomes Int.MAX_VALUE
        // (2147483647), so no smaller cap is passed on.
        val locationParam = FetchLocationsParam(
            ownerId = getOwnerId(),
            limit = param.limit ?: Int.MAX_VALUE,
            favoritesOnly = param.favoritesOnly
        )
        return locationRepository.getLocationList(locationParam)
    }

    suspend fun fetchLocations(input: LocationsRequest): List<WapLocationEntity> {
        val locationParam = FetchLocationsParam(
            ownerId = getOwnerId(),
            limit = input.limit ?: Int.MAX_VALUE,
            favoritesOnly = input.favoritesOnly
        )
        return locationRepository.getLocationListSuspend(locationParam)
    }
}
