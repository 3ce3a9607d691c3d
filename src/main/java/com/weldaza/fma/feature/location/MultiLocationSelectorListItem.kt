/*
 * Draws one row of a multi-select location list: a checkbox bound to the item's isSelected flag,
 * then the shared multi-mode list item for the same location. The single disabled flag is inverted
 * into enabled for both children, so they are always enabled or disabled together. Every callback
 * hands back the whole item rather than a new value.
 */
package com.weldaza.fma.feature.location

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.weldaza.fma.core.compose.theme.AppColors
import location.LocationQuickPickerItemState

/**
 * Keeps no state of its own, so a tapped checkbox shows no change until the caller passes in an
 * updated item.
 */
@Composable
fun MultiLocationSelectorListItem(
    item: LocationQuickPickerItemState,
    disabled: Boolean,
    modifier: Modifier = Modifier,
    onFavoriteClick: (LocationQuickPickerItemState) -> Unit = {},
    onCheckedChanged: (LocationQuickPickerItemState) -> Unit = {},
) {
    Row(
        modifier = modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .padding(end = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The Boolean that Compose supplies is dropped, so an unchecked item comes back with
        // isSelected still false and the caller must flip it. When disabled, checked and unchecked
        // boxes both use the warning color.
        Checkbox(
            checked = item.isSelected,
            onCheckedChange = { onCheckedChanged(item) },
            modifier = Modifier.padding(4.dp),
            enabled = !disabled,
            colors = CheckboxDefaults.colors(
                checkedColor = MaterialTheme.colors.onSurface,
                uncheckedColor = AppColors.link,
                checkmarkColor = MaterialTheme.colors.surface,
                disabledCheckedColor = AppColors.warning,
                disabledUncheckedColor = AppColors.warning
            )
        )

        // onItemClick does nothing, so a tap on the row body has no effect and selection changes
        // only through the checkbox. Favorite taps go straight to onFavoriteClick.
        LocationQuickPickerMultiModeListItem(
            item = item,
            enabled = !disabled,
            onItemClick = {},
            onFavoriteClick = onFavoriteClick,
        )
    }
}

/**
 * A fixed sample item that is neither selected nor a favorite, with its distance already formatted
 * as a string.
 */
private val previewLocation = LocationQuickPickerItemState(
    id = 1L,
    locationName = "Preview Location",
    city = "City",
    state = "State",
    isFavorite = false,
    isSelected = false,
    distanceInLocaleUnits = "1.0"
)
