package com.weldaza.fma.feature.home.presentation.viewmodel

import com.weldaza.fma.core.domain.VideoItem

/** A video of the home "new videos" module; tapping it calls [onClick]. */
class VideoThumbnailViewModel(val video: VideoItem, private val onClick: (VideoItem) -> Unit) {
    val title: String get() = video.title

    fun onClicked() = onClick(video)

    override fun equals(other: Any?): Boolean = other is VideoThumbnailViewModel && other.video == video

    override fun hashCode(): Int = video.hashCode()
}
