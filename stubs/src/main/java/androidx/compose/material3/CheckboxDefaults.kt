// Stand-in for androidx.compose.material3.CheckboxDefaults (Compose Material 3).
package androidx.compose.material3

import androidx.compose.ui.graphics.Color

object CheckboxDefaults {
    /**
     * Fixed colours here, whereas Compose reads them from the colour scheme.
     */
    fun colors(
        checkedColor: Color = Color(0xFF6750A4),
        uncheckedColor: Color = Color(0xFF49454F),
        checkmarkColor: Color = Color.White,
        disabledCheckedColor: Color = Color(0x611C1B1F),
        disabledUncheckedColor: Color = Color(0x611C1B1F),
    ) = CheckboxColors(checkedColor, uncheckedColor, checkmarkColor, disabledCheckedColor, disabledUncheckedColor)
}
