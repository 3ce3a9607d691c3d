/*
 * Fetches one video category by id, passing the repository's result or failure straight through to
 * the caller.
 */
package com.weldaza.fma.feature.video.domain.interactor

import media.VideoCategory
import wellness.VirtualWellnessRepository

/** A video category by its id. */
class GetVideoCategory(private val virtualWellnessRepository: VirtualWellnessRepository) {
    suspend operator fun invoke(categoryId: String): VideoCategory = virtualWellnessRepository.getVideoCategory(categoryId)
}
