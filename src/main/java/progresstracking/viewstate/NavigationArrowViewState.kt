/*
 * Holds the accessibility descriptions and one shared tint for the previous-page and next-page
 * arrows, all defaulted.
 */
package progresstracking.viewstate

import androidx.compose.ui.graphics.Color

data class NavigationArrowViewState(
    val leftArrowDescription: String = "Go to previous page",
    val rightArrowDescription: String = "Go to next page",
    val color: Color = Color(0xFF5A5E66),
)
