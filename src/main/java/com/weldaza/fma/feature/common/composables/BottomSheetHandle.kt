/*
 * Draws a 32 by 4 dp bar with 2 dp rounded corners in the focus color, 8 dp below the caller's
 * placement.
 */
package com.weldaza.fma.feature.common.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.weldaza.fma.core.compose.theme.AppColors

/** The grab handle at the top of a bottom sheet. */
@Composable
fun BottomSheetHandle(modifier: Modifier = Modifier) {
    // Padding comes before the size and background, so the 8 dp gap sits outside the bar and stays
    // unpainted.
    Box(
        modifier = modifier
            .padding(top = 8.dp)
            .width(32.dp)
            .height(4.dp)
            .background(AppColors.focus, RoundedCornerShape(2.dp))
    )
}
