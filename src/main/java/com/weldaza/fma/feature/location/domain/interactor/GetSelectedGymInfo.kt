package com.weldaza.fma.feature.location.domain.interactor

import com.weldaza.fma.core.domain.WapLocationInfoEntity
import kotlinx.coroutines.flow.Flow

/** The details (contact info, site id, settings) of the selected studio. */
class GetSelectedGymInfo(
    private val getGymInfo: GetGymInfo,
    private val getGymLocation: GetGymLocation,
) {
    operator fun invoke(): Flow<WapLocationInfoEntity> = getGymInfo(getGymLocation())

    suspend fun asSuspending(): WapLocationInfoEntity = getGymInfo.loadGymInfo(getGymLocation.currentId())
}
