/*
 * Gives the selected gym's settings, taken from GetSelectedGymInfo, either as a flow that tracks
 * each gym info emission or as one suspending read.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.core.domain.GymSettings2 as GymSettings
import com.weldaza.fma.core.domain.ParameterizedFlowUseCase
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetGymSettings(
    private val getSelectedGymInfo: GetSelectedGymInfo,
) : ParameterizedFlowUseCase<Unit, GymSettings> {
    /**
     * The param is ignored, and each emitted gym info is mapped to its settings.
     */
    override operator fun invoke(param: Unit?): Flow<GymSettings> = getSelectedGymInfo().map { it.settings }

    suspend fun asSuspending(): GymSettings = getSelectedGymInfo.asSuspending().settings
}
