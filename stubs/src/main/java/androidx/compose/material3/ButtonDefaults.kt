// Stand-in for androidx.compose.material3.ButtonDefaults (Compose Material 3).
package androidx.compose.material3

import androidx.compose.ui.graphics.Color

object ButtonDefaults {
    /**
     * Fixed colours here, whereas Compose reads them from the colour scheme.
     */
    fun buttonColors(
        containerColor: Color = Color(0xFF6750A4),
        contentColor: Color = Color.White,
        disabledContainerColor: Color = Color(0x1F1C1B1F),
        disabledContentColor: Color = Color(0x611C1B1F),
    ) = ButtonColors(containerColor, contentColor, disabledContainerColor, disabledContentColor)
}
