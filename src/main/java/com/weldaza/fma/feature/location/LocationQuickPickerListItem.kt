/*
 * Draws one row of a location quick picker: a clickable surface row holding the location name and
 * its state, an optional current-location badge, and a favorite button. Both tap handlers get the
 * same item back. The composable keeps no state of its own, so the heart icon changes only when
 * the caller passes a new item with a different isFavorite value.
 */
package com.weldaza.fma.feature.location

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.weldaza.fma.core.compose.theme.AppColors
import com.weldaza.gethotyoga.R
import location.LocationQuickPickerItemState

@Composable
fun LocationQuickPickerListItem(
    item: LocationQuickPickerItemState,
    isCurrentLocation: Boolean = false,
    onFavoriteClick: (LocationQuickPickerItemState) -> Unit = {},
    onItemClick: (LocationQuickPickerItemState) -> Unit = {}
) {
    // A tap anywhere on the row outside the heart button calls onItemClick with this item. Both
    // callbacks default to empty lambdas, so a caller that omits them gets a row that does nothing
    // on tap.
    Row(
        modifier = Modifier
            .background(MaterialTheme.colors.surface)
            .wrapContentHeight()
            .fillMaxWidth()
            .clickable { onItemClick(item) },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // weight(1f) gives the text column only the width left after the badge and the button are
        // measured. A long name is therefore cut to one line with an ellipsis instead of pushing
        // the heart off the row. The end padding is zero because the badge or the button that
        // follows adds its own start spacing.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 20.dp,
                    top = 16.dp,
                    end = 0.dp,
                    bottom = 16.dp
                )
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = item.locationName,
                style = MaterialTheme.typography.body1.copy(
                    color = AppColors.secondary,
                    fontWeight = FontWeight.Medium
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Text(
                text = item.state,
                modifier = Modifier.padding(top = 4.dp),
                style = MaterialTheme.typography.body2.copy(color = AppColors.tertiary),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }

        // The badge appears only when the caller passes isCurrentLocation as true. Since it
        // defaults to false, the row otherwise goes straight from the text column to the heart
        // button.
        if (isCurrentLocation) {
            Box(
                modifier = Modifier
                    .padding(
                        start = 8.dp,
                        top = 16.dp,
                        end = 0.dp,
                        bottom = 0.dp
                    )
                    .clip(MaterialTheme.shapes.small)
                    .background(AppColors.surface),
            ) {
                // The hint text comes from a string resource, so its wording follows the app's
                // resource configuration, such as the device locale.
                Text(
                    text = stringResource(R.string.current_location_hint),
                    modifier = Modifier.padding(6.dp),
                    style = MaterialTheme.typography.caption.copy(
                        color = AppColors.secondary,
                        fontWeight = FontWeight.Medium
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }

        // A favorite shows the filled heart in the placeholder tint, and a non-favorite shows the
        // outlined heart in the secondary tint. The button does not flip isFavorite itself; it
        // only passes the item to onFavoriteClick.
        IconButton(onClick = { onFavoriteClick(item) }) {
            Icon(
                imageVector = if (item.isFavorite) Icons.Default.Favorite else Icons.Default.FavoriteBorder,
                contentDescription = "",
                modifier = Modifier
                    .padding(
                        start = 12.dp,
                        top = 16.dp,
                        end = 20.dp,
                        bottom = 18.dp
                    )
                    .size(24.dp),
                tint = if (item.isFavorite) AppColors.placeholder else AppColors.secondary

            )
        }
    }
}
