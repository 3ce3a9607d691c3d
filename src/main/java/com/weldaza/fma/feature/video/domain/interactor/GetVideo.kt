/*
 * Fetches one video by id; whatever the repository throws for an unknown id reaches the caller.
 */
package com.weldaza.fma.feature.video.domain.interactor

import media.Video
import wellness.VirtualWellnessRepository

/** A video by its id. */
class GetVideo(private val virtualWellnessRepository: VirtualWellnessRepository) {
    suspend operator fun invoke(videoId: String): Video = virtualWellnessRepository.getVideo(videoId)
}
