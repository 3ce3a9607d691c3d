// Stand-in for androidx.compose.material.ButtonDefaults (Compose Material).
package androidx.compose.material

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object ButtonDefaults {
    val OutlinedBorderSize = 1.dp

    val ContentPadding = PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp)

    /**
     * These colors are fixed, whereas Compose reads the button color defaults from MaterialTheme.
     */
    fun buttonColors(
        backgroundColor: Color = Color(0xFF6200EE),
        contentColor: Color = Color.White,
        disabledBackgroundColor: Color = Color(0x1F000000),
        disabledContentColor: Color = Color(0x61000000),
    ) = ButtonColors(backgroundColor, contentColor, disabledBackgroundColor, disabledContentColor)

    fun outlinedButtonColors(
        backgroundColor: Color = Color.White,
        contentColor: Color = Color(0xFF6200EE),
        disabledContentColor: Color = Color(0x61000000),
    ) = ButtonColors(backgroundColor, contentColor, backgroundColor, disabledContentColor)
}
