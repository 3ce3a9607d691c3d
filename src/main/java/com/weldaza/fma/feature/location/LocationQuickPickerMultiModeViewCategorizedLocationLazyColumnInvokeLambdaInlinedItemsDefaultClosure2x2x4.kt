/*
 * Draws one row of the categorized location list for the item at a given index. invoke looks the
 * item up in items and compares its id with currentLocationId. That one comparison drives both the
 * highlight color and the check mark. The two click callbacks pass straight through to
 * LocationQuickPickerMultiModeListItem, and a Divider follows every row.
 */
package com.weldaza.fma.feature.location

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.weldaza.fma.core.compose.theme.AppColors
import location.LocationQuickPickerItemState

/**
 * Item content for one location row, highlighted when it is the current location.
 */
class LocationQuickPickerMultiModeViewCategorizedLocationLazyColumnInvokeLambdaInlinedItemsDefaultClosure2x2x4(
    private val items: List<LocationQuickPickerItemState>,
    private val currentLocationId: Long,
    private val onFavoriteClick: (LocationQuickPickerItemState) -> Unit,
    private val onItemClick: (LocationQuickPickerItemState) -> Unit,
    // Change flags of the creating composable.
    private val dirty: Int,
) {
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: Int,
    ) {
        // index must fall within items; any other value throws IndexOutOfBoundsException.
        val location = items[index]
        // For example, a row with id 7 and currentLocationId 7 gets the focus color and a check,
        // while id 8 gets the surface color.
        val isSelected = location.id == currentLocationId
        // Padding comes before clip and background, so the rounded highlight sits 8 dp in from the
        // sides and 6 dp from the top and bottom.
        Box(
            Modifier
                .padding(horizontal = 8.dp, vertical = 6.dp)
                .clip(RoundedCornerShape(6.dp))
                .background(
                    if (isSelected) {
                        AppColors.focus
                    } else {
                        MaterialTheme.colors.surface
                    },
                ),
        ) {
            LocationQuickPickerMultiModeListItem(
                item = location,
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 6.dp),
                showCheck = isSelected,
                onFavoriteClick = onFavoriteClick,
                onItemClick = onItemClick,
            )
        }
        Divider()
    }
}
