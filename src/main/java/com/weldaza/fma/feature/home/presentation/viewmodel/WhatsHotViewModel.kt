package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The studio's what's hot module: its [title] and its promos' [thumbnails]. */
class WhatsHotViewModel(title: String, thumbnails: List<WhatsHotThumbnailViewModel>) : ViewModel() {
    val title: MutableLiveData<String> = MutableLiveData(title)

    val thumbnails: LiveData<List<WhatsHotThumbnailViewModel>> = MutableLiveData(thumbnails)
}
