/*
 * Draws a placeholder box in the light border colour, tagged shimmer for tests. The caller's
 * modifier sets its size, and a null shape gives a plain rectangle.
 */
package com.weldaza.fma.core.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.testTag
import com.weldaza.fma.core.compose.theme.AppColors

/** A placeholder block shown while content loads. */
@Composable
fun Shimmer(modifier: Modifier = Modifier, shape: Shape? = null) {
    Box(modifier = modifier.testTag("shimmer").background(AppColors.lightBorder, shape ?: RectangleShape))
}
