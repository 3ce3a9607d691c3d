/*
 * Bundles one program's display data: its name, ordering and text color, plus optional rank,
 * class-count and status parts, each of which may be absent.
 */
package progresstracking.viewstate

import androidx.compose.ui.graphics.Color
import com.mindbodyonline.progresstracking.ui.state.ClientRankStatus

data class ProgressTrackingItemViewState(
    val programClassName: String,
    val rankViewState: RankViewState? = null,
    val classCountViewState: ClassCountViewState? = null,
    val textColor: Color = Color.Black,
    val rankOrder: Int,
    val status: ClientRankStatus? = null,
)
