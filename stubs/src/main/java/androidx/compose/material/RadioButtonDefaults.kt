// Stand-in for androidx.compose.material.RadioButtonDefaults (Compose Material).
package androidx.compose.material

import androidx.compose.ui.graphics.Color

object RadioButtonDefaults {
    /**
     * Fixed colours here, whereas Compose reads these defaults from MaterialTheme.
     */
    fun colors(
        selectedColor: Color = Color(0xFF03DAC6),
        unselectedColor: Color = Color(0x99000000),
        disabledColor: Color = Color(0x61000000),
    ) = RadioButtonColors(selectedColor, unselectedColor, disabledColor)
}
