package com.weldaza.fma.feature.video.domain.interactor

import app.video.GetVideoCollectionPagedListParam
import com.weldaza.fma.feature.common.widget.recyclerview.LoadingState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import media.VideoCategoryGroup
import wellness.VirtualWellnessRepository

/**
 * The video categories, each with its first videos, page by page: emits the categories loaded so far after each page
 * until a page comes back short (first page through `fetchingZeroCallback`, later ones through `fetchingMoreCallback`).
 */
class GetVideoCollectionPagedList(private val virtualWellnessRepository: VirtualWellnessRepository) {
    operator fun invoke(param: GetVideoCollectionPagedListParam): Flow<List<VideoCategoryGroup>> = flow {
        val loaded = mutableListOf<VideoCategoryGroup>()
        var page = 0
        while (true) {
            val callback = if (page == 0) param.fetchingZeroCallback else param.fetchingMoreCallback
            callback(LoadingState.LOADING)
            val groups = try {
                virtualWellnessRepository.getVideoCategoryGroups(page, PAGE_SIZE)
            } catch (e: Exception) {
                if (e is kotlinx.coroutines.CancellationException) throw e
                callback(LoadingState.ERROR)
                return@flow
            }
            loaded += groups
            callback(if (page == 0 && groups.isEmpty()) LoadingState.EMPTY else LoadingState.LOADED)
            emit(loaded.toList())
            if (groups.size < PAGE_SIZE) return@flow
            page++
        }
    }

    private companion object {
        const val PAGE_SIZE = 10
    }
}
