package com.weldaza.fma.feature.location

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.weldaza.fma.core.compose.theme.AppColors
import com.weldaza.fma.util.LocaleUtils
import com.weldaza.gethotyoga.R

import location.LocationQuickPickerItemState

import java.util.Locale

/**
 * A composable function that represents a single item in a quick picker list of locations.
 * It displays the location name, city, state, distance, favorite status, and optionally a checkmark.
 *
 * @param item The [LocationQuickPickerItemState] containing data for this list item.
 * @param modifier An optional [Modifier] for this composable.
 * @param showCheck Whether to show a checkmark icon next to the item.
 * @param enabled Whether the item is enabled for interaction.
 * @param onFavoriteClick Callback invoked when the favorite icon is clicked. Takes the clicked item.
 * @param onItemClick Callback invoked when the item itself is clicked. Takes the clicked item.
 */
@Composable
fun LocationQuickPickerMultiModeListItem(
    item: LocationQuickPickerItemState,
    modifier: Modifier = Modifier,
    showCheck: Boolean = false,
    enabled: Boolean = true,
    onFavoriteClick: (LocationQuickPickerItemState) -> Unit = {},
    onItemClick: (LocationQuickPickerItemState) -> Unit = LocationQuickPickerMultiModeListItemLocationQuickPickerMultiModeListItemClosure2,
) {
    Row(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .clickable {
                // Clicks on a disabled item are ignored
                if (enabled) onItemClick(item)
            },
        horizontalArrangement = androidx.compose.foundation.layout.Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .weight(1f), // Takes up available horizontal space
            verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.wrapContentHeight(),
                horizontalArrangement = androidx.compose.foundation.layout.Arrangement.End,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = item.locationName,
                    modifier = Modifier.weight(1f), // Takes up available space in the Row
                    style =
                        MaterialTheme.typography.body1.copy(
                            color = if (enabled) AppColors.secondary else AppColors.error,
                        ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Icon(
                    imageVector = if (item.isFavorite) Icons.Default.Favorite else Icons.Default.FavoriteBorder,
                    contentDescription = stringResource(R.string.favorite_location),
                    modifier =
                        Modifier
                            .clickable { onFavoriteClick(item) }
                            .size(30.dp)
                            .padding(start = 4.dp, top = 4.dp, end = 0.dp, bottom = 4.dp),
                    tint =
                        when {
                            !enabled -> AppColors.warning
                            item.isFavorite -> AppColors.track
                            else -> AppColors.thumb
                        },
                )
            }

            Row(
                modifier = Modifier.padding(bottom = 4.dp),
                horizontalArrangement = androidx.compose.foundation.layout.Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                val addressText = buildString {
                    // If there is a city add a comma before the state.
                    if (item.city.isNotEmpty()) {
                        append(item.city)
                        append(",")
                    }
                    append(" ")
                    append(item.state)
                }

                Text(
                    text = addressText,
                    modifier = Modifier.weight(1f), // Takes up available space in the Row
                    style =
                        MaterialTheme.typography.body2.copy(
                            color = if (enabled) AppColors.tertiary else AppColors.error,
                        ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Text(
                    text = getDistanceString(item),
                    style =
                        MaterialTheme.typography.body2.copy(
                            color = if (enabled) AppColors.tertiary else AppColors.error,
                        ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }

        if (showCheck) {
            Icon(
                painter = painterResource(R.drawable.ic_check),
                contentDescription = stringResource(R.string.current_location_hint),
                modifier = Modifier.padding(start = 16.dp, end = 8.dp),
                tint = AppColors.disabled,
            )
        }
    }
}

/**
 * Generates a user-friendly distance string relative to the user's location.
 *
 * @param item The [LocationQuickPickerItemState] containing distance information.
 * @return A string representing the distance prefixed with " • ", or an empty string.
 */
@Composable
private fun getDistanceString(item: LocationQuickPickerItemState): String {
    val distance = item.distanceInLocaleUnits
    val locale = Locale.getDefault()
    return distance?.let {
        if (LocaleUtils.usesMetricSystem(locale)) {
            " • ${stringResource(id = R.string.kilometers_near_you, distance)}"
        } else {
            " • ${stringResource(id = R.string.miles_near_you, distance)}"
        }
    } ?: ""
}

private val previewItem =
    LocationQuickPickerItemState(
        id = 1L,
        locationName = "Preview Location",
        city = "City",
        state = "State",
        isFavorite = true,
        distanceInLocaleUnits = "1.0",
        distance = 1.0,
    )
