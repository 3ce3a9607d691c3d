/*
 * Holds a rank's optional belt color, title and badge color, with black text by default.
 */
package progresstracking.viewstate

import androidx.compose.ui.graphics.Color

data class RankViewState(
    val beltColor: Color? = null,
    val rankTitle: String? = null,
    val textColor: Color = Color.Black,
    val badgeColor: Color? = null
)
