/*
 * Builds the paged flow for one category when created and collects it in viewModelScope until the
 * view model is cleared. Each emission replaces category. The first page's loading state arrives
 * through a callback, and a failure in the flow is logged and turns the state into ERROR.
 */
package com.weldaza.fma.feature.video

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.video.VideoCategoryInformationAndVideosPagedListParam
import com.weldaza.fma.feature.common.widget.recyclerview.LoadingState
import com.weldaza.fma.feature.video.domain.interactor.GetCategoryInformationAndVideosPagedList
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.Timber
import videomodel.CategoryInformationAndVideos

/** A video category's screen: the category and its videos, page by page. */
class VideoCategoryViewModel(
    categoryId: String,
    getCategoryInformationAndVideosPagedList: GetCategoryInformationAndVideosPagedList,
) : ViewModel() {
    private val categoryMutable = MutableLiveData<CategoryInformationAndVideos>()
    val category: LiveData<CategoryInformationAndVideos> = categoryMutable

    private val loadingStateMutable = MutableLiveData(LoadingState.LOADING)
    val loadingState: LiveData<LoadingState> = loadingStateMutable

    init {
        // The later-page loading state is dropped, so only the first page affects the message
        // shown by the fragment.
        getCategoryInformationAndVideosPagedList(
            VideoCategoryInformationAndVideosPagedListParam(
                categoryId = categoryId,
                pageSize = PAGE_SIZE,
                initialLoadingStateCallback = { loadingStateMutable.postValue(it) },
                moreLoadingStateCallback = { },
                scope = viewModelScope,
            ),
        ).onEach { categoryMutable.value = it }
            .catch { error ->
                Timber.e(error, "Could not load the video category")
                // catch runs on viewModelScope's main dispatcher, so setting value directly is
                // allowed. It only sees errors raised upstream of it.
                loadingStateMutable.value = LoadingState.ERROR
            }
            .launchIn(viewModelScope)
    }

    private companion object {
        /**
         * Number of videos requested per page.
         */
        const val PAGE_SIZE = 20
    }
}
