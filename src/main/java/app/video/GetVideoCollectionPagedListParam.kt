/*
 * Inputs for a paged video collection: the coroutine scope and loading-state callbacks for the
 * zero and more fetches.
 */
package app.video

import com.weldaza.fma.feature.common.widget.recyclerview.LoadingState
import kotlinx.coroutines.CoroutineScope

data class GetVideoCollectionPagedListParam(
    val coroutineScope: CoroutineScope,
    val fetchingZeroCallback: (LoadingState) -> Unit,
    val fetchingMoreCallback: (LoadingState) -> Unit
)
