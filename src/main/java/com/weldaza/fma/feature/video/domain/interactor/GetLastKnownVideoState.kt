/*
 * Fetches the last known video position from the wellness repository, using the parameter's video
 * ID as the key.
 */
package com.weldaza.fma.feature.video.domain.interactor

import com.weldaza.fma.core.domain.SuspendInvoker
import app.video.LastKnownVideoStateParam
import videoplayer.VideoPositionData as LastKnownVideoState
import wellness.VirtualWellnessRepository

class GetLastKnownVideoState(private val virtualWellnessRepository: VirtualWellnessRepository) : SuspendInvoker<LastKnownVideoStateParam, LastKnownVideoState>{
    override suspend fun invoke(param: LastKnownVideoStateParam?): LastKnownVideoState {
        // A null parameter throws IllegalArgumentException before the repository is called.
        return param?.let { virtualWellnessRepository.getLastKnownVideoState(it.videoId) }
            ?: throw IllegalArgumentException("Missing parameter")
    }
}
