// Stand-in for androidx.compose.material.Typography (Compose Material): a theme's text styles.
package androidx.compose.material

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Holds only four of the Material styles, without the letter spacing Compose gives their defaults.
 */
class Typography(
    defaultFontFamily: FontFamily = FontFamily.Default,
    h6: TextStyle = TextStyle(fontWeight = FontWeight.Medium, fontSize = 20.sp),
    body1: TextStyle = TextStyle(fontWeight = FontWeight.Normal, fontSize = 16.sp),
    body2: TextStyle = TextStyle(fontWeight = FontWeight.Normal, fontSize = 14.sp),
    caption: TextStyle = TextStyle(fontWeight = FontWeight.Normal, fontSize = 12.sp),
) {
    val h6 = h6.withFamily(defaultFontFamily)
    val body1 = body1.withFamily(defaultFontFamily)
    val body2 = body2.withFamily(defaultFontFamily)
    val caption = caption.withFamily(defaultFontFamily)

    private fun TextStyle.withFamily(family: FontFamily) = if (fontFamily != null) this else copy(fontFamily = family)
}
