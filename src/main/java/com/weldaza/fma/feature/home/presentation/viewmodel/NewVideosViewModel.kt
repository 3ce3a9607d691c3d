package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.weldaza.fma.core.domain.HomeEntity
import com.weldaza.fma.core.domain.VideoItem

/** The studio's new videos module: a video opens through [onVideoClicked], "view all" through [onViewAll]. */
class NewVideosViewModel(
    videos: HomeEntity.NewVideosEntity,
    onVideoClicked: (VideoItem) -> Unit = {},
    private val onViewAll: () -> Unit = {},
) : ViewModel() {
    val newVideos: LiveData<HomeEntity.NewVideosEntity> = MutableLiveData(videos)

    /** The module's thumbnails. */
    val videos: LiveData<List<VideoThumbnailViewModel>> =
        MutableLiveData(videos.videos.map { VideoThumbnailViewModel(it, onVideoClicked) })

    fun onViewAllClicked() = onViewAll()
}
