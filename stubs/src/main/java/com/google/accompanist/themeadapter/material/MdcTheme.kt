// Stand-in for Accompanist's themeadapter-material (createMdcTheme): Compose Material theme values read from the Android theme.
package com.google.accompanist.themeadapter.material

import android.content.Context
import androidx.compose.material.Colors
import androidx.compose.material.Shapes
import androidx.compose.material.Typography
import androidx.compose.material.lightColors
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.LayoutDirection

/** The colours, typography and shapes of an Android theme, as Compose Material takes them. */
data class ThemeParameters(val colors: Colors?, val typography: Typography?, val shapes: Shapes?)

/** Reads the primary and secondary colours of [context]'s theme (android:colorPrimary, android:colorAccent). */
@Suppress("UNUSED_PARAMETER")
fun createMdcTheme(context: Context, layoutDirection: LayoutDirection): ThemeParameters {
    val attributes = context.obtainStyledAttributes(intArrayOf(android.R.attr.colorPrimary, android.R.attr.colorAccent))
    val defaults = lightColors()
    val colors = try {
        lightColors(
            primary = Color(attributes.getColor(0, defaults.primary.toArgbInt())),
            secondary = Color(attributes.getColor(1, defaults.secondary.toArgbInt())),
        )
    } finally {
        attributes.recycle()
    }
    return ThemeParameters(colors, Typography(), Shapes())
}

private fun Color.toArgbInt(): Int = value.toLong().toInt()
