/*
 * Draws one location as a rounded card in a map-based location picker, showing name, address, an
 * optional distance line, a select button and a favorite heart. Everything shown comes from the
 * item's locationEntity and distanceInLocaleUnits, and nothing is remembered here, so a change
 * such as favorite status appears only when the caller passes a new item. Each of the three
 * callbacks hands the entity back to the caller: tapping the card focuses it, while the button and
 * the heart also pass the map-view screen constant. All callbacks default to doing nothing, so
 * callers supply only the ones they need.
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import app.analytics.AnalyticsConstants.ScreenView
import app.analytics.AnalyticsConstants.ScreenViews

import com.weldaza.fma.core.compose.theme.AppColors
import com.weldaza.fma.core.domain.WapLocationEntity
import com.weldaza.fma.util.LocaleUtils

import location.LocationPickerItemModel

import java.util.Locale

@Composable
fun LocationPickerMapItem(
    item: LocationPickerItemModel,
    onFocusLocation: (WapLocationEntity) -> Unit = {},
    onFavoriteClick: (WapLocationEntity, ScreenView) -> Unit = { _, _ -> },
    onItemClick: (WapLocationEntity, ScreenView) -> Unit = { _, _ -> }
) {
    // An empty distance gives alpha 0, which hides the line but keeps its space, so cards keep the
    // same height whether or not a distance is known; for example, "" still lays out the formatted
    // string, just invisibly.
    val alpha = if (item.distanceInLocaleUnits.isEmpty()) 0.0F else 1.0F
    val locale = Locale.getDefault()
    // Only the label (kilometers or miles) follows the device's default locale; the distance
    // string is passed through unchanged, so it is shown as given whatever unit the label names.
    val distance = if (LocaleUtils.usesMetricSystem(locale)) {
        stringResource(
            id = com.weldaza.gethotyoga.R.string.kilometers_near_you,
            item.distanceInLocaleUnits
        )
    } else {
        stringResource(
            id = com.weldaza.gethotyoga.R.string.miles_near_you,
            item.distanceInLocaleUnits
        )
    }
    // The whole card is clickable for focusing, but the inner button and icon button consume their
    // own taps, so pressing them does not also trigger onFocusLocation.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clip(shape = RoundedCornerShape(10.dp))
            .background(MaterialTheme.colors.surface)
            .clickable { onFocusLocation(item.locationEntity) }
    ) {
        // SpaceBetween with the weighted text column pushes the favorite column to the right edge.
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // weight(1f) gives this column the width left after the heart column is measured, so
            // long names and addresses are cut short instead of pushing the heart off the card.
            Column(
                modifier = Modifier
                    .padding(16.dp)
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Single line with ellipsis keeps every card to the same fixed set of rows
                // regardless of name length.
                Text(
                    text = item.locationEntity.locationName,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.body1.copy(
                        color = AppColors.secondary,
                        fontWeight = FontWeight.Medium,
                    )
                )
                Text(
                    text = item.locationEntity.address,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.body1.copy(
                        color = AppColors.tertiary,
                    )
                )
                // Uses the alpha computed above rather than leaving the Text out, for the stable
                // height explained there.
                Text(
                    text = distance,
                    modifier = Modifier.alpha(alpha),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.body1.copy(
                        color = AppColors.tertiary,
                    )
                )
                // Passing selectLocationMapView as the ScreenView lets the caller tell selections
                // made from the map apart from other screens.
                OutlinedButton(
                    onClick = {
                        onItemClick(
                            item.locationEntity,
                            ScreenViews.instance.selectLocationMapView
                        )
                    },
                    modifier = Modifier.padding(top = 12.dp),
                    colors = ButtonDefaults.outlinedButtonColors(
                        contentColor = AppColors.secondary,
                    ),
                    content = {
                        Text(
                            text = stringResource(
                                id = com.weldaza.gethotyoga.R.string.select_location
                            ),
                            modifier = Modifier.padding(6.dp),
                            style = MaterialTheme.typography.body1.copy(
                                fontWeight = FontWeight.Medium
                            )
                        )
                    }
                )
            }
            // This column takes only its content's width, which the weighted column relies on.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The toggle itself does not flip any state here; the heart changes only after the
                // caller updates isFavorite and recomposes with a new item.
                IconButton(
                    onClick = {
                        onFavoriteClick(
                            item.locationEntity,
                            ScreenViews.instance.selectLocationMapView
                        )
                    },
                ) {
                    // The same isFavorite flag picks the icon, its content description and its
                    // tint, so all three must be changed together to stay consistent.
                    val iconImage = if (item.locationEntity.isFavorite) {
                        Icons.Default.Favorite
                    } else {
                        Icons.Default.FavoriteBorder
                    }
                    Icon(
                        imageVector = iconImage,
                        contentDescription = stringResource(
                            id = if (item.locationEntity.isFavorite) {
                                // The content description changes with the state, so screen
                                // readers hear a different label before and after toggling.
                                com.weldaza.gethotyoga.R.string.favorite_location
                            } else {
                                com.weldaza.gethotyoga.R.string.mark_as_favorite
                            }
                        ),
                        modifier = Modifier
                            .padding(16.dp)
                            .size(24.dp),
                        tint = if (item.locationEntity.isFavorite) AppColors.placeholder else AppColors.secondary
                    )
                }
            }
        }
    }
}
