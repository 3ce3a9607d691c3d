/*
 * Shows a scrollable list of location picker rows, with a pill-shaped button floating over its
 * bottom center. Rows come from the list State and pass favorite and item taps to the caller's
 * callbacks. The button only flips viewTypeState, which the caller reads.
 */
package com.weldaza.fma.feature.location

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.analytics.AnalyticsConstants
import com.weldaza.fma.core.compose.buttons.BrandButton
import com.weldaza.fma.core.domain.WapLocationEntity
import location.LocationPickerItemModel

@Composable
fun LocationPickerList(
    modifier: Modifier = Modifier,
    list: State<List<LocationPickerItemModel>> = mutableStateOf(emptyList()),
    viewTypeState: MutableState<Boolean> = mutableStateOf(false),
    onFavoriteClick: (WapLocationEntity, AnalyticsConstants.ScreenView) -> Unit = { _, _ -> },
    onItemClick: (WapLocationEntity, AnalyticsConstants.ScreenView) -> Unit = { _, _ -> },
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // The 72dp bottom padding lets the last rows scroll clear of the button drawn over the
        // list's lower edge.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(
                bottom = 72.dp
            )
        ) {
            // Reading list.value here recomposes the rows when the State's list is replaced.
            // Without keys, rows are tracked by position. An empty list leaves only the button.
            items(list.value) { item ->
                LocationPickerListItem(
                    item = item,
                    onFavoriteClick = onFavoriteClick,
                    onItemClick = onItemClick
                )
                // A divider, indented 16dp from the start, follows every row, the last one
                // included.
                Divider(startIndent = 16.dp)
            }
        }
        // Declared after the LazyColumn, so it draws on top of the rows.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            contentAlignment = Alignment.BottomCenter
        ) {
            BrandButton(
                // Toggles between the list and the map view
                onClick = { viewTypeState.value = viewTypeState.value.not() },
                shape = RoundedCornerShape(percent = 50),
                content = { Text(text = "View Map") }
            )
        }
    }
}
