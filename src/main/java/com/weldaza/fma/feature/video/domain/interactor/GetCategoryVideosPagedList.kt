package com.weldaza.fma.feature.video.domain.interactor

import app.video.GetCategoryVideosPagedListParam
import com.weldaza.fma.feature.common.widget.recyclerview.LoadingState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import media.Video
import wellness.VirtualWellnessRepository

/**
 * A category's videos page by page: emits the videos loaded so far after each page, until a page comes back short.
 * The first page reports through `fetchingZeroCallback` (EMPTY when the category has none), later pages through
 * `fetchingMoreCallback`; a failed page reports ERROR and ends the list.
 */
class GetCategoryVideosPagedList(private val virtualWellnessRepository: VirtualWellnessRepository) {
    operator fun invoke(param: GetCategoryVideosPagedListParam): Flow<List<Video>> = flow {
        val loaded = mutableListOf<Video>()
        var page = 0
        while (true) {
            val callback = if (page == 0) param.fetchingZeroCallback else param.fetchingMoreCallback
            callback(LoadingState.LOADING)
            val videos = try {
                virtualWellnessRepository.getCategoryVideos(param.category.id, page, param.pageSize)
            } catch (e: Exception) {
                if (e is kotlinx.coroutines.CancellationException) throw e
                callback(LoadingState.ERROR)
                return@flow
            }
            loaded += videos
            callback(if (page == 0 && videos.isEmpty()) LoadingState.EMPTY else LoadingState.LOADED)
            emit(loaded.toList())
            if (videos.size < param.pageSize) return@flow
            page++
        }
    }
}
