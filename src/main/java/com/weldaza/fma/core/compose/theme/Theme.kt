/*
 * Builds the app's MaterialTheme from the Android theme of the current Context through
 * Accompanist's MDC theme adapter, keeping its colors and shapes but substituting AppTypography.
 */
package com.weldaza.fma.core.compose.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import com.google.accompanist.themeadapter.material.createMdcTheme

@Composable
fun BmaTheme(content: @Composable () -> Unit) {
    val context = LocalContext.current
    val direction = LocalLayoutDirection.current
    // Reads colors, typography and shapes from the current MDC theme
    val mdcTheme = createMdcTheme(context, direction)
    val colors = mdcTheme.colors
    mdcTheme.typography
    val shapes = mdcTheme.shapes

    // Missing colors or shapes throw during composition instead of falling back to Material
    // defaults.
    if (colors == null) throw IllegalArgumentException("Colors were not imported from MDC theme")
    if (shapes == null) throw IllegalArgumentException("Shapes were not imported from MDC theme")

    // This typography replaces whatever the MDC theme supplied.
    val customTypography = AppTypography.typography

    MaterialTheme(
        colors = colors,
        typography = customTypography,
        shapes = shapes,
        content = content
    )
}
