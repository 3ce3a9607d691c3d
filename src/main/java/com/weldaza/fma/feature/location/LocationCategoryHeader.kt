/*
 * Renders a location section heading as a full-width uppercased label on the surface colour,
 * padded on every side except the bottom. The extension maps each LocationCategory to a localized
 * string resource, so both functions must be called from composition.
 */
package com.weldaza.fma.feature.location

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.weldaza.fma.core.compose.theme.AppColors
import com.weldaza.gethotyoga.R
import java.util.Locale

/**
 * Header for a category of locations.
 */
@Composable
fun LocationCategoryHeader(text: String, modifier: Modifier = Modifier) {
    // Locale.ROOT keeps the case mapping independent of the device locale, so a Turkish "i" still
    // becomes "I".
    val upperText = text.uppercase(Locale.ROOT)
    Text(
        text = upperText,
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.surface)
            .padding(start = 16.dp, top = 16.dp, end = 16.dp),
        style = MaterialTheme.typography.body2.copy(color = AppColors.tertiary)
    )
}

@Composable
fun LocationCategory.getCategoryTitle(): String {
    // This when has no else branch, so adding a LocationCategory value stops compilation until it
    // is given a title here.
    return when (this) {
        LocationCategory.CURRENT_LOCATION -> stringResource(R.string.current_location_hint)
        LocationCategory.FAVORITES -> stringResource(R.string.favorites)
        LocationCategory.NEAR_ME -> stringResource(R.string.nearby)
    }
}
