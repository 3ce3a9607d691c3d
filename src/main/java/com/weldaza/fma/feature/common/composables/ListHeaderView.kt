/*
 * Draws a full-width section header row for a list, such as the schedule's selected day, in the
 * app's tertiary colour on its background colour.
 */
package com.weldaza.fma.feature.common.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.weldaza.fma.core.compose.theme.AppColors

/** A list's section header, such as the schedule's selected day. */
@Composable
fun ListHeaderView(modifier: Modifier = Modifier, headerText: String) {
    // The background is set before the padding, so the background colour also fills the 16dp and
    // 8dp padding, and fillMaxWidth stretches it across the row even when the text is short.
    Text(
        text = headerText,
        modifier = modifier
            .fillMaxWidth()
            .background(AppColors.background)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        style = MaterialTheme.typography.body2.copy(color = AppColors.tertiary, fontWeight = FontWeight.Medium),
    )
}
