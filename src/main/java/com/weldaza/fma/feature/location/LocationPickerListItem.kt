/*
 * Draws one row of the location picker: a clickable row holding the studio's name, its address
 * line and an optional distance, with a heart button at the end. Both the row and the button pass
 * the location and the list-view screen value back to the caller, which decides what selecting or
 * favouriting does. The row itself only reads the favourite flag and displays it.
 */
package com.weldaza.fma.feature.location

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.analytics.AnalyticsConstants.ScreenView
import app.analytics.AnalyticsConstants.ScreenViews
import com.weldaza.fma.core.compose.theme.AppColors
import com.weldaza.fma.core.domain.WapLocationEntity
import com.weldaza.fma.util.LocaleUtils
import com.weldaza.gethotyoga.R
import java.util.Locale
import location.LocationPickerItemModel

/** One studio of the picker's list: name, address, distance when known, and its favourite heart. */
@Composable
fun LocationPickerListItem(
    item: LocationPickerItemModel,
    onFavoriteClick: (WapLocationEntity, ScreenView) -> Unit,
    onItemClick: (WapLocationEntity, ScreenView) -> Unit,
) {
    val location = item.locationEntity
    // Clickable is applied before padding, so the whole row, padding included, is the touch
    // target. The test tag uses entityId so tests can find one particular studio.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("location-${location.entityId}")
            .clickable { onItemClick(location, ScreenViews.instance.selectLocationListView) }
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight of 1 gives the text column all the width the heart button leaves free.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = location.locationName, style = MaterialTheme.typography.body1)
            // Empty parts are dropped before joining. An address of "12 Main St" with an empty
            // city therefore shows no trailing comma, and when both are empty the text is empty.
            Text(text = listOf(location.address, location.city).filter { it.isNotEmpty() }.joinToString(", "))
            if (item.distanceInLocaleUnits.isNotEmpty()) {
                // The kilometres or miles string is chosen from the default locale's measuring
                // system. The distance text arrives already in locale units and is only inserted
                // into that string.
                val unit = if (LocaleUtils.usesMetricSystem(Locale.getDefault())) R.string.kilometers_near_you else R.string.miles_near_you
                Text(text = stringResource(unit, item.distanceInLocaleUnits), color = AppColors.tertiary)
            }
        }
        // The icon, its description and its tint all follow location.isFavorite, so they change
        // only once the caller supplies an item with the new flag.
        IconButton(onClick = { onFavoriteClick(location, ScreenViews.instance.selectLocationListView) }) {
            Icon(
                imageVector = if (location.isFavorite) Icons.Default.Favorite else Icons.Default.FavoriteBorder,
                contentDescription = stringResource(if (location.isFavorite) R.string.favorite_location else R.string.mark_as_favorite),
                tint = if (location.isFavorite) AppColors.placeholder else AppColors.secondary,
            )
        }
    }
}
