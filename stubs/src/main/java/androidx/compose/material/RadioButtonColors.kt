// Stand-in for androidx.compose.material.RadioButtonColors (Compose Material).
package androidx.compose.material

import androidx.compose.ui.graphics.Color

class RadioButtonColors(val selectedColor: Color, val unselectedColor: Color, val disabledColor: Color)
