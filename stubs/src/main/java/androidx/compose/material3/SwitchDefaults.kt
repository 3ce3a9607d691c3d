// Stand-in for androidx.compose.material3.SwitchDefaults (Compose Material 3).
package androidx.compose.material3

import androidx.compose.ui.graphics.Color

object SwitchDefaults {
    /**
     * Fixed colours here, whereas Compose's colors() is composable and takes each default from the
     * current colour scheme.
     */
    fun colors(
        checkedThumbColor: Color = Color.White,
        checkedTrackColor: Color = Color(0xFF6750A4),
        checkedBorderColor: Color = Color.Transparent,
        checkedIconColor: Color = Color(0xFF21005D),
        uncheckedThumbColor: Color = Color(0xFF79747E),
        uncheckedTrackColor: Color = Color(0xFFE6E0E9),
        uncheckedBorderColor: Color = Color(0xFF79747E),
        uncheckedIconColor: Color = Color(0xFFE6E0E9),
        disabledCheckedThumbColor: Color = Color(0xFFFEF7FF),
        disabledCheckedTrackColor: Color = Color(0x1F1D1B20),
        disabledCheckedBorderColor: Color = Color.Transparent,
        disabledCheckedIconColor: Color = Color(0x611D1B20),
        disabledUncheckedThumbColor: Color = Color(0x611D1B20),
        disabledUncheckedTrackColor: Color = Color(0x1FE6E0E9),
        disabledUncheckedBorderColor: Color = Color(0x1F1D1B20),
        disabledUncheckedIconColor: Color = Color(0x61E6E0E9),
    ) = SwitchColors(
        checkedThumbColor, checkedTrackColor, checkedBorderColor, checkedIconColor,
        uncheckedThumbColor, uncheckedTrackColor, uncheckedBorderColor, uncheckedIconColor,
        disabledCheckedThumbColor, disabledCheckedTrackColor, disabledCheckedBorderColor, disabledCheckedIconColor,
        disabledUncheckedThumbColor, disabledUncheckedTrackColor, disabledUncheckedBorderColor, disabledUncheckedIconColor,
    )
}
