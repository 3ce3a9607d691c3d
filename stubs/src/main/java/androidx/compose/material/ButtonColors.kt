// Stand-in for androidx.compose.material.ButtonColors (Compose Material): a button's colours.
package androidx.compose.material

import androidx.compose.ui.graphics.Color

class ButtonColors(
    val backgroundColor: Color,
    val contentColor: Color,
    val disabledBackgroundColor: Color,
    val disabledContentColor: Color,
)
