/*
 * Hands back the newest videos exactly as the repository returns them, with no filtering.
 */
package com.weldaza.fma.feature.video.domain.interactor

import media.Video
import wellness.VirtualWellnessRepository

/** The studio's newest videos. */
class GetNewVideos(private val virtualWellnessRepository: VirtualWellnessRepository) {
    suspend operator fun invoke(): List<Video> = virtualWellnessRepository.getNewVideos()
}
