// Stand-in for androidx.compose.ui.text.font.Font (Compose UI, Android resource font): a font resource.
package androidx.compose.ui.text.font

import androidx.annotation.FontRes

data class Font(@FontRes val resId: Int, val weight: FontWeight = FontWeight.Normal)
