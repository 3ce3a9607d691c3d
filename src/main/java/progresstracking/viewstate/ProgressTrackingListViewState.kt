/*
 * Holds a filtered list of progress items with card colour and arrow state, and exposes the items
 * by index and count.
 */
package progresstracking.viewstate

import androidx.compose.ui.graphics.Color

class ProgressTrackingListViewState(
    progressTrackingList: List<ProgressTrackingItemViewState>,
    val cardBackground: Color = Color(0xFFEFF1F3),
    val navigationArrowViewState: NavigationArrowViewState = NavigationArrowViewState(),
) {
    // Leaves out first-rank items whose class count shows no progress yet.
    private val progressTrackingList = progressTrackingList.filterNot { progressTracking ->
        progressTracking.rankOrder == 1 && progressTracking.classCountViewState?.progressFraction == 0f
    }

    /**
     * Indexes the filtered list, so indices and size skip dropped items; an out-of-range index
     * throws.
     */
    fun getItem(index: Int) = progressTrackingList[index]

    val size: Int
        get() = progressTrackingList.size
}
