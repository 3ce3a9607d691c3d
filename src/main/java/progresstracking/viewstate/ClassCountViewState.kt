/*
 * Holds attended and required class counts with colors, and derives display text and a progress
 * fraction from them.
 */
package progresstracking.viewstate

import androidx.compose.ui.graphics.Color

data class ClassCountViewState(
    val classCount: Int,
    val requiredClassCount: Int,
    val label: String,
    val progressColor: Color,
    val secondaryProgressColor: Color = Color(0xFFC4C4C4),
    val labelColor: Color = Color.Black
) {

    val countLabel: String
        get() = "$classCount / $requiredClassCount"

    /**
     * Float division: 3 of 12 gives 0.25.
     */
    val progressFraction: Float
        get() = classCount.toFloat() / requiredClassCount

}
