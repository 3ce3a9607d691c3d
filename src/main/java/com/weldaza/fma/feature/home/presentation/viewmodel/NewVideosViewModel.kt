package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.weldaza.fma.core.domain.HomeEntity

/** The studio's new videos module. */
class NewVideosViewModel(videos: HomeEntity.NewVideosEntity) : ViewModel() {
    val newVideos: LiveData<HomeEntity.NewVideosEntity> = MutableLiveData(videos)
}
