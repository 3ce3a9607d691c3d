// Stand-in for androidx.compose.material.ChipDefaults (Compose Material).
package androidx.compose.material

import androidx.compose.ui.graphics.Color

object ChipDefaults {
    /**
     * Fixed defaults; the library derives them from MaterialTheme colours.
     */
    fun chipColors(
        backgroundColor: Color = Color(0xFFE0E0E0),
        contentColor: Color = Color(0xDE000000),
    ) = ChipColors(backgroundColor, contentColor, backgroundColor.copy(alpha = 0.12f), contentColor.copy(alpha = 0.38f))
}
