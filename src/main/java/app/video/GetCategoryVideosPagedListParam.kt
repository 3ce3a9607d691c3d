/*
 * Inputs for building one category's paged video list: page size, coroutine scope, and
 * loading-state callbacks for the zero and more fetches.
 */
package app.video

import com.weldaza.fma.feature.common.widget.recyclerview.LoadingState
import kotlinx.coroutines.CoroutineScope
import media.VideoCategory

data class GetCategoryVideosPagedListParam(
    val category: VideoCategory,
    val pageSize: Int,
    val fetchingZeroCallback: (LoadingState) -> Unit,
    val fetchingMoreCallback: (LoadingState) -> Unit,
    val scope: CoroutineScope
)
