/*
 * Inputs for loading a category's information and paged videos by id: page size, scope, and
 * callbacks for the initial and later loading states.
 */
package app.video

import com.weldaza.fma.feature.common.widget.recyclerview.LoadingState
import kotlinx.coroutines.CoroutineScope

data class VideoCategoryInformationAndVideosPagedListParam(
    val categoryId: String,
    val pageSize: Int,
    val initialLoadingStateCallback: (LoadingState) -> Unit,
    val moreLoadingStateCallback: (LoadingState) -> Unit,
    val scope: CoroutineScope
)
