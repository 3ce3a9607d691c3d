// Stand-in for androidx.compose.material3.ButtonColors (Compose Material 3): a button's colours.
package androidx.compose.material3

import androidx.compose.ui.graphics.Color

class ButtonColors(
    val containerColor: Color,
    val contentColor: Color,
    val disabledContainerColor: Color,
    val disabledContentColor: Color,
)
