/*
 * Sends a video play event through the repository and turns its outcome into a Result2, giving
 * back the same event on success.
 */
package com.weldaza.fma.feature.video.domain.interactor

import com.weldaza.fma.core.domain.SuspendInvoker
import com.weldaza.fma.core.functional.Result2
import com.mindbodyonline.videoplayer.domain.VideoPlayEventEntity

import wellness.VideoEventResult
import wellness.VirtualWellnessRepository

class SendVideoEvent(
    private val virtualWellnessRepository: VirtualWellnessRepository
) : SuspendInvoker<VideoPlayEventEntity, Result2<VideoPlayEventEntity>> {

    /**
     * A null param skips the repository call and reaches error, which throws IllegalStateException
     * instead of returning a failure.
     */
    override suspend fun invoke(param: VideoPlayEventEntity?): Result2<VideoPlayEventEntity> = param
        ?.let { virtualWellnessRepository.sendVideoEvent(it) }
        ?.let {
            when (it) {
                VideoEventResult.Success -> Result2.success(param)
                is VideoEventResult.Error -> Result2.failure(it.error)
            }
        }
        ?: error("No event provided")

}
