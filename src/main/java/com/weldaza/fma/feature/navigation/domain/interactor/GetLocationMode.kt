/*
 * Works out whether the owner has exactly one location, either as a one-shot suspending result or
 * as a flow recomputed on each location-list emission. Both paths fetch by the provider's owner id
 * and apply the same size rule, so zero or two locations both give false.
 */
package com.weldaza.fma.feature.navigation.domain.interactor

import com.weldaza.fma.core.domain.ParameterizedFlowUseCase
import com.weldaza.fma.feature.navigation.domain.LocationMode
import app.fetch.FetchLocationsParam
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.usecase.OwnerIdProvider
import app.remote.SettingsRepository

class GetLocationMode(
    private val ownerId: OwnerIdProvider<Unit, Int>,
    private val locationRepository: SettingsRepository
) : ParameterizedFlowUseCase<Unit, LocationMode> {

    suspend fun fetchLocationMode(): LocationMode {
        val id = ownerId().toInt()
        return locationRepository.getLocationListSuspend(FetchLocationsParam(id)).let { locations ->
            LocationMode(
                isSingleLocation = locations.size == 1
            )
        }
    }

    /**
     * The param is ignored, and the owner id is read once when invoke builds the flow, not on each
     * emission.
     */
    override fun invoke(param: Unit?): Flow<LocationMode> =
        locationRepository.getLocationList(
            FetchLocationsParam(ownerId().toInt())
        ).map { locations ->
            LocationMode(
                isSingleLocation = locations.size == 1
            )
        }
}
