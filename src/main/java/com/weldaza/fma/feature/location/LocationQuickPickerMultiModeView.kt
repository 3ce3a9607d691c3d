/*
 * Builds a bottom-sheet panel for switching locations: a close icon laid over a column that holds
 * a handle, a title, a divider, a scrollable list grouped under pinned category headers, and a
 * button for the full location list. The caller's view state supplies the grouped list and the
 * current location id, and both go straight to the list composable. Clicks leave only through the
 * callbacks. The panel keeps no state of its own.
 */
package com.weldaza.fma.feature.location

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.weldaza.fma.core.compose.buttons.OutlinedButton
import com.weldaza.fma.core.compose.theme.AppColors
import com.weldaza.fma.feature.common.composables.BottomSheetHandle
import com.weldaza.gethotyoga.R

import location.LocationQuickPickerItemState

// Sample item for previews.
private val previewLocation = LocationQuickPickerItemState(
    id = 1,
    locationName = "Preview Location",
    city = "City",
    state = "State",
    isFavorite = false,
    distanceInLocaleUnits = "1.0",
    distance = 1.0
)

/**
 * Dismissal has no default, so every caller must supply it. The favorite and item callbacks are
 * passed unchanged to the list rows.
 */
@Composable
fun LocationQuickPickerMultiModeView(
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    viewState: LocationQuickPickerMultiModeViewState,
    onViewAllLocationsClick: () -> Unit = {},
    onFavoriteClick: (LocationQuickPickerItemState) -> Unit = LocationQuickPickerMultiModeViewLocationQuickPickerMultiModeViewClosure2,
    onItemClick: (LocationQuickPickerItemState) -> Unit = LocationQuickPickerMultiModeViewLocationQuickPickerMultiModeViewClosure3,
) {
    // The Box overlays the close icon on the column instead of giving it a row of its own.
    Box(modifier = modifier) {
        // Because clickable comes before padding, the tap area includes the 16 dp end and 24 dp
        // top padding, not just the glyph.
        Icon(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = stringResource(id = R.string.back),
            modifier = Modifier
                .clickable { onDismiss() }
                .padding(end = 16.dp, top = 24.dp)
                .align(Alignment.TopEnd),
            tint = AppColors.scrim
        )
        // With wrapContentHeight the sheet is only as tall as its content and does not fill the
        // parent.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            BottomSheetHandle()
            Text(
                modifier = Modifier.padding(top = 10.dp, bottom = 16.dp),
                text = stringResource(id = R.string.change_locations),
                style = MaterialTheme.typography.h6.copy(
                    color = AppColors.secondary,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold
                ),
            )
            Divider()
            // Weighted children are measured after unweighted ones, so the title, divider and
            // button get their space first and the list takes what is left. With fill = false a
            // short list shrinks to its own height instead of stretching into that space.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f, fill = false)
            ) {
                // The list is declared before the gradient box, so the gradient paints on top of
                // its last rows.
                CategorizedLocationLazyColumn(
                    categories = viewState.categorizedList,
                    currentLocationId = viewState.currentLocationId,
                    onFavoriteClick = onFavoriteClick,
                    onItemClick = onItemClick,
                )

                // Fades the bottom of the list into the surface color.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(32.dp)
                        .background(
                            brush = Brush.verticalGradient(
                                listOf(Color.Transparent, MaterialTheme.colors.surface)
                            )
                        )
                        .align(Alignment.BottomCenter)
                )
            }
            // The default handler does nothing, so the button is inert unless the caller passes
            // one.
            OutlinedButton(
                onClick = { onViewAllLocationsClick() },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
            ) {
                Text(text = stringResource(id = R.string.view_all_locations))
            }
        }
    }
}

/**
 * stickyHeader is an experimental foundation API, which needs this opt-in.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun CategorizedLocationLazyColumn(
    categories: List<CategorizedLocationItems>,
    currentLocationId: Long,
    modifier: Modifier = Modifier,
    onFavoriteClick: (LocationQuickPickerItemState) -> Unit,
    onItemClick: (LocationQuickPickerItemState) -> Unit = {},
) {
    LazyColumn(
        modifier = modifier
    ) {
        // Each category adds its header and then its rows, so the header stays pinned while its
        // own rows scroll and is pushed off by the next category's header. A category with no
        // items still shows a lone header, and an empty category list gives an empty column.
        categories.forEach { category ->
            stickyHeader(
                content = { LocationQuickPickerMultiModeViewCategorizedLocationLazyColumnClosure2x1x1(category)(this) }
            )

            val locations = category.items
            // With key null, each row is identified by its position. With contentType null, all
            // rows share one reuse type. Each row receives its index along with the current
            // location id and both callbacks.
            items(
                count = locations.size,
                key = null,
                contentType = { null },
                itemContent = { index -> LocationQuickPickerMultiModeViewCategorizedLocationLazyColumnInvokeLambdaInlinedItemsDefaultClosure2x2x4(
                    locations,
                    currentLocationId,
                    onFavoriteClick,
                    onItemClick,
                    0
                )(this, index) }
            )
        }
    }
}
