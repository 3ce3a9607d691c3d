package com.weldaza.fma.feature.location.domain.interactor

import com.weldaza.fma.core.domain.LocationEntity
import com.weldaza.fma.core.domain.ParameterizedFlowUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import owner.OwnerIdProvider
import params.FetchLocationsParam
import app.remote.SettingsRepository

class GetSelectedLocation(
    private val getOwnerId: OwnerIdProvider,
    private val locationRepository: SettingsRepository,
    private val getSelectedGymId: GetGymLocation,
) : ParameterizedFlowUseCase<Unit, LocationEntity> {
    suspend fun asSuspending(): LocationEntity {
        val selectedGymId = getSelectedGymId.currentId()
        val locations = locationRepository
            .getLocationListSuspend(
                FetchLocationsParam(ownerId = getOwnerId.invoke().toInt()),
            )
        return locations.find { it.id == selectedGymId } ?: locations.last()
    }

    override operator fun invoke(param: Unit?): Flow<LocationEntity> = combine(
        getSelectedGymId(),
        locationRepository.getLocationList(FetchLocationsParam(ownerId = getOwnerId.invoke().toInt())),
    ) { selectedGymId, locations ->
        locations.find { it.id == selectedGymId } ?: locations.last()
    }
}
