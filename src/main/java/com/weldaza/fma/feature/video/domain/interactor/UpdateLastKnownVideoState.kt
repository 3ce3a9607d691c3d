/*
 * Saves the member's last known place in a video through the repository and requires a parameter.
 */
package com.weldaza.fma.feature.video.domain.interactor

import app.video.LastKnownVideoStateParam
import com.weldaza.fma.core.domain.SuspendInvoker
import wellness.VirtualWellnessRepository

/** Keeps where the member stopped in a video. */
class UpdateLastKnownVideoState(private val virtualWellnessRepository: VirtualWellnessRepository) :
    SuspendInvoker<LastKnownVideoStateParam, Unit> {
    override suspend fun invoke(parameters: LastKnownVideoStateParam?) {
        // A null parameter throws IllegalArgumentException before the repository is called.
        virtualWellnessRepository.updateLastKnownVideoState(parameters ?: throw IllegalArgumentException("Missing parameter"))
    }
}
