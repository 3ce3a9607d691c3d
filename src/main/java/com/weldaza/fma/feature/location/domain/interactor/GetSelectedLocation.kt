/*
 * Resolves the selected location: the one whose entityId matches the stored gym id, else the last
 * in the owner's list. asSuspending does this once, while invoke combines the id flow with the
 * owner's list flow and recomputes whenever either emits.
 */
package com.weldaza.fma.feature.location.domain.interactor

import com.weldaza.fma.core.domain.WapLocationEntity
import com.weldaza.fma.core.domain.ParameterizedFlowUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import app.usecase.OwnerIdProvider
import app.fetch.FetchLocationsParam
import app.remote.SettingsRepository

class GetSelectedLocation(
    private val getOwnerId: OwnerIdProvider<Unit, Int>,
    private val locationRepository: SettingsRepository,
    private val getSelectedGymId: GetGymLocation,
) : ParameterizedFlowUseCase<Unit, WapLocationEntity> {
    /** The selected studio, else the last of the owner's studios; null when the owner has none. */
    suspend fun asSuspending(): WapLocationEntity? {
        val selectedGymId = getSelectedGymId.currentId()
        val locations = locationRepository
            .getLocationListSuspend(
                FetchLocationsParam(ownerId = getOwnerId.invoke().toInt()),
            )
        return locations.find { it.entityId == selectedGymId } ?: locations.lastOrNull()
    }

    /**
     * The owner id is read once, when this flow is built, not on each emission. Nothing is emitted
     * until both sources have emitted, and an empty list emits nothing because of filterNotNull.
     */
    override operator fun invoke(param: Unit?): Flow<WapLocationEntity> = combine(
        getSelectedGymId(),
        locationRepository.getLocationList(FetchLocationsParam(ownerId = getOwnerId.invoke().toInt())),
    ) { selectedGymId, locations ->
        locations.find { it.entityId == selectedGymId } ?: locations.lastOrNull()
    }.filterNotNull()
}
