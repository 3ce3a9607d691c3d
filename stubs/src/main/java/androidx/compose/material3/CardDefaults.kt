// Stand-in for androidx.compose.material3.CardDefaults (Compose Material 3).
package androidx.compose.material3

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object CardDefaults {
    /**
     * Fixed colours here, whereas Compose takes them from the theme.
     */
    fun cardColors(containerColor: Color = Color(0xFFF3EDF7), contentColor: Color = Color(0xFF1C1B1F)) =
        CardColors(containerColor, contentColor)

    fun cardElevation(defaultElevation: Dp = 0.dp) = CardElevation(defaultElevation)
}
