/*
 * Builds a bottom sheet for picking several studio locations: a title, a scrolling list grouped by
 * category, and a save button. The sheet keeps no state of its own. It reads `categorizedList`,
 * `isMaxReached` and `isSaveDisabled` from `MultiLocationSelectorViewState` and passes every click
 * or check back out through caller-supplied lambdas. The top view hands the list and the limit
 * flag to a lazy column. That column emits a header item and then one row per location for each
 * category, and each row decides for itself whether it is disabled and whether the "view all" link
 * follows it.
 */
package com.weldaza.fma.feature.location

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.weldaza.fma.core.compose.buttons.BrandButton
import com.weldaza.fma.core.compose.theme.AppColors
import com.weldaza.fma.core.flags.ProductFlags
import com.weldaza.fma.feature.common.composables.BottomSheetHandle
import com.weldaza.gethotyoga.R
import location.LocationQuickPickerItemState

// Falls back to 3 when the product flag has no value
val maxSelectableLocations = ProductFlags.MULTI_LOCATION_MAX_SELECTABLE.intValue ?: 3

/**
 * `maxSelectableLocations` is only formatted into the subtitle. The limit is enforced from
 * `viewState.isMaxReached`, so passing a different number here changes the text but not which rows
 * get disabled.
 */
@Composable
fun MultiLocationSelectorView(
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    viewState: MultiLocationSelectorViewState,
    maxSelectableLocations: Int = com.weldaza.fma.feature.location.maxSelectableLocations,
    onViewAllLocationsClick: () -> Unit = {},
    onSaveClick: () -> Unit = {},
    onFavoriteClick: (LocationQuickPickerItemState) -> Unit = {},
    onCheckedChanged: (LocationQuickPickerItemState) -> Unit = {}
) {
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // The close icon sits at the Box's top end, behind the Column. `clickable` comes before
        // `padding` in the chain, so the padded area also responds to taps.
        Icon(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = stringResource(id = R.string.back),
            modifier = Modifier
                .clickable { onDismiss() }
                .padding(top = 32.dp, end = 16.dp)
                .align(Alignment.TopEnd),
            tint = AppColors.disabled,
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            BottomSheetHandle()
            Text(
                text = stringResource(id = R.string.locations),
                modifier = Modifier.padding(top = 10.dp),
                style = MaterialTheme.typography.h6.copy(
                    color = AppColors.secondary,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold
                )
            )
            // The limit fills the placeholder in the subtitle string; with the fallback value, 3
            // is passed.
            Text(
                text = stringResource(
                    id = R.string.choose_n_locations,
                    maxSelectableLocations
                ),
                modifier = Modifier.padding(top = 4.dp, bottom = 16.dp),
                style = MaterialTheme.typography.body2.copy(color = AppColors.secondary)
            )
            Divider()
            // `weight(1f, fill = false)` lets the list grow only into the height left over and
            // shrink to its content. When the list is long it scrolls, and the divider and save
            // button below stay on screen.
            Box(
                Modifier
                    .fillMaxWidth()
                    .weight(1f, fill = false),
                contentAlignment = Alignment.TopStart
            ) {
                CategorizedCheckableLocationLazyColumn(
                    categories = viewState.categorizedList,
                    isMaxReached = viewState.isMaxReached,
                    onFavoriteClick = onFavoriteClick,
                    onCheckedChanged = onCheckedChanged,
                    onViewAllLocationsClick = onViewAllLocationsClick
                )
            }
            Divider()
            Spacer(Modifier.height(16.dp))
            // The hint and the disabled state of the button below both come from `isSaveDisabled`,
            // so the hint appears exactly when saving is blocked.
            if (viewState.isSaveDisabled) {
                Text(
                    text = stringResource(id = R.string.choose_one_location),
                    modifier = modifier
                        .fillMaxWidth()
                        .background(MaterialTheme.colors.surface)
                        .padding(start = 16.dp, end = 16.dp, bottom = 12.dp),
                    style = MaterialTheme.typography.body2.copy(color = AppColors.border),
                    textAlign = TextAlign.Center,
                )
            }
            // The click is forwarded as is. Whether saving is allowed is decided only through
            // `enabled`.
            BrandButton(
                onClick = { onSaveClick() },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
                enabled = !viewState.isSaveDisabled
            ) {
                Text(text = stringResource(R.string.save))
            }
        }
    }
}

@Composable
private fun CategorizedCheckableLocationLazyColumn(
    categories: List<CategorizedLocationItems>,
    isMaxReached: Boolean,
    modifier: Modifier = Modifier,
    onFavoriteClick: (LocationQuickPickerItemState) -> Unit,
    onCheckedChanged: (LocationQuickPickerItemState) -> Unit,
    onViewAllLocationsClick: () -> Unit
) =
    LazyColumn(
        modifier = modifier
    ) {
        // `categoryIndex` travels with each row so the last category can be recognised. For
        // example, with two categories of 2 and 3 items, the list is a header, 2 rows, a header
        // and 3 rows, and the link follows the row at index 2 of category 1. If the last category
        // has no items, its header is still emitted but no row matches and no link is shown.
        categories.forEachIndexed { categoryIndex, category ->
            item {
                CategoryHeader(category = category)
            }
            itemsIndexed(category.items) { index, locationQuickPickerItemState ->
                CategorizedLocationRow(
                    itemState = locationQuickPickerItemState,
                    index = index,
                    categoryIndex = categoryIndex,
                    categoriesList = categories,
                    category = category,
                    modifier = modifier,
                    onViewAllLocationsClick = onViewAllLocationsClick,
                    isMaxReached = isMaxReached,
                    onFavoriteClick = onFavoriteClick,
                    onCheckedChanged = onCheckedChanged
                )
            }
        }
    }

@Composable
private fun CategoryHeader(category: CategorizedLocationItems) {
    // The header text comes from the category's `type` through `getCategoryTitle()`.
    LocationCategoryHeader(text = category.type.getCategoryTitle())
}

/** One studio of a category, checkable unless the maximum is reached; after the very last studio, "view all". */
@Composable
private fun CategorizedLocationRow(
    itemState: LocationQuickPickerItemState,
    index: Int,
    categoryIndex: Int,
    categoriesList: List<CategorizedLocationItems>,
    category: CategorizedLocationItems,
    modifier: Modifier = Modifier,
    onViewAllLocationsClick: () -> Unit,
    isMaxReached: Boolean,
    onFavoriteClick: (LocationQuickPickerItemState) -> Unit,
    onCheckedChanged: (LocationQuickPickerItemState) -> Unit,
) {
    // Rows that are already selected stay enabled once the maximum is reached, so the user can
    // uncheck one to free a slot. With the limit reached and three rows checked, only those three
    // remain interactive.
    MultiLocationSelectorListItem(
        item = itemState,
        disabled = isMaxReached && !itemState.isSelected,
        modifier = modifier,
        onFavoriteClick = onFavoriteClick,
        onCheckedChanged = onCheckedChanged,
    )
    // Both index checks must hold, so the link appears once, inside the same lazy item as the
    // final row rather than as a separate list item.
    if (categoryIndex == categoriesList.lastIndex && index == category.items.lastIndex) {
        Text(
            text = stringResource(R.string.view_all_locations),
            modifier = Modifier
                .clickable { onViewAllLocationsClick() }
                .padding(16.dp),
            style = MaterialTheme.typography.body2.copy(color = AppColors.link),
        )
    }
}
