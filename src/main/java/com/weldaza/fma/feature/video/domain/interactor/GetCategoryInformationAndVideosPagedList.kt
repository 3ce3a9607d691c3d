/*
 * Builds a cold flow that looks up a video category by ID once, then requests a paged video list
 * for it and re-emits each list value paired with that category. The page size, both loading-state
 * callbacks and the scope pass straight into the paged-list request.
 */
package com.weldaza.fma.feature.video.domain.interactor

import com.weldaza.fma.core.domain.ParameterizedFlowUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import videomodel.CategoryInformationAndVideos
import app.video.GetCategoryVideosPagedListParam
import app.video.VideoCategoryInformationAndVideosPagedListParam

class GetCategoryInformationAndVideosPagedList(
    private val getVideoCategory: GetVideoCategory,
    private val getCategoryVideosPagedList: GetCategoryVideosPagedList
) : ParameterizedFlowUseCase<VideoCategoryInformationAndVideosPagedListParam, CategoryInformationAndVideos> {

    override fun invoke(param: VideoCategoryInformationAndVideosPagedListParam?): Flow<CategoryInformationAndVideos> {
        return flow {
            // This is inside the flow builder, so a null parameter fails only when the flow is
            // collected, not when invoke is called.
            if (param == null) throw IllegalArgumentException()
            val category = getVideoCategory(param.categoryId)
            val videoList = getCategoryVideosPagedList(
                GetCategoryVideosPagedListParam(
                    category = category,
                    pageSize = param.pageSize,
                    fetchingZeroCallback = param.initialLoadingStateCallback,
                    fetchingMoreCallback = param.moreLoadingStateCallback,
                    scope = param.scope
                )
            )

            // Every inner emission is wrapped with the same category fetched above, and the outer
            // flow stays open as long as the inner one does.
            videoList.collect {
                emit(
                    CategoryInformationAndVideos(
                        category,
                        it
                    )
                )
            }
        }
    }
}
