// Stand-in for androidx.compose.material3.CheckboxColors (Compose Material 3).
package androidx.compose.material3

import androidx.compose.ui.graphics.Color

class CheckboxColors(
    val checkedColor: Color,
    val uncheckedColor: Color,
    val checkmarkColor: Color,
    val disabledCheckedColor: Color,
    val disabledUncheckedColor: Color,
)
