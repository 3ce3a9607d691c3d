/*
 * Starts two independent loads when created, both in viewModelScope, so they stop when the view
 * model is cleared. The new videos come from one call, and the categories come from a paged flow.
 * Results land in LiveData that the fragment observes, and which one arrives first is not fixed.
 */
package com.weldaza.fma.feature.video

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.video.GetVideoCollectionPagedListParam
import com.weldaza.fma.feature.common.widget.recyclerview.LoadingState
import com.weldaza.fma.feature.video.domain.interactor.GetNewVideos
import com.weldaza.fma.feature.video.domain.interactor.GetVideoCollectionPagedList
import kotlinx.coroutines.launch
import logging.Timber
import media.Video
import media.VideoCategoryGroup

/** The video categories screen: the new videos row and the categories with their first videos. */
class VideoCategoriesViewModel(
    private val getNewVideos: GetNewVideos,
    private val getVideoCollectionPagedList: GetVideoCollectionPagedList,
) : ViewModel() {
    private val newVideosMutable = MutableLiveData<List<Video>>()
    val newVideos: LiveData<List<Video>> = newVideosMutable

    private val categoriesMutable = MutableLiveData<List<VideoCategoryGroup>>()
    val categories: LiveData<List<VideoCategoryGroup>> = categoriesMutable

    private val loadingStateMutable = MutableLiveData(LoadingState.LOADING)
    /** The state of the first page of categories. */
    val loadingState: LiveData<LoadingState> = loadingStateMutable

    init {
        viewModelScope.launch {
            newVideosMutable.value = try {
                getNewVideos()
            } catch (e: Exception) {
                // Cancellation is rethrown so that clearing the view model stops the coroutine
                // instead of setting an empty list.
                if (e is kotlinx.coroutines.CancellationException) throw e
                Timber.e(e, "Could not load the new videos")
                // Other failures leave the new-videos row empty instead of failing the screen.
                emptyList()
            }
        }
        viewModelScope.launch {
            // Only the first page's state is reported, and posting is allowed from whatever thread
            // the callback runs on. Later-page state is dropped, and each emitted list replaces
            // the categories.
            getVideoCollectionPagedList(
                GetVideoCollectionPagedListParam(
                    coroutineScope = viewModelScope,
                    fetchingZeroCallback = { loadingStateMutable.postValue(it) },
                    fetchingMoreCallback = { },
                ),
            ).collect { categoriesMutable.value = it }
        }
    }
}
