/*
 * Builds a Material Typography whose default font family maps four Roboto font resources to their
 * weights.
 */
package com.weldaza.fma.core.compose.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.weldaza.gethotyoga.R

object AppTypography {
    /**
     * Compose picks among these entries by the FontWeight a text style asks for.
     */
    private val fontFamily = FontFamily(
        Font(R.font.roboto_regular, FontWeight.Normal),
        Font(R.font.roboto_bold, FontWeight.Bold),
        Font(R.font.roboto_light, FontWeight.Light),
        Font(R.font.roboto_medium, FontWeight.Medium),
    )

    /**
     * Only the font family is overridden, so text styles keep Material's default sizes and
     * weights.
     */
    val typography = Typography(defaultFontFamily = fontFamily)
}
