// Stand-in for androidx.compose.material3.CardColors (Compose Material 3).
package androidx.compose.material3

import androidx.compose.ui.graphics.Color

class CardColors(val containerColor: Color, val contentColor: Color)
