/*
 * Composes the full studio picker: a title, a search field, the current place suggestions, and
 * then either the map or the list of studios. The view mode is a remembered boolean, where true
 * means the map. It is passed down to both children so that their own buttons can flip it. Query,
 * suggestions and studios arrive as state from outside, and edits go back through onQueryChange.
 * Each change of mode reports the matching screen view.
 */
package com.weldaza.fma.feature.location

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.analytics.AnalyticsConstants.ScreenView
import app.analytics.AnalyticsConstants.ScreenViews
import com.weldaza.fma.core.domain.WapLocationEntity
import com.weldaza.gethotyoga.R
import location.LocationPickerItemModel
import location.PlaceAutocompleteResult

/**
 * The full studio picker: a search field with place suggestions above the studios, shown as a list or as a
 * map with cards ("View Map" / "View List").
 */
@Composable
fun LocationPickerView(
    locations: State<List<LocationPickerItemModel>>,
    query: State<String>,
    suggestions: State<List<PlaceAutocompleteResult>>,
    onQueryChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    onSuggestionClick: (PlaceAutocompleteResult) -> Unit = LocationPickerViewLocationPickerViewClosure,
    onFocusLocation: (WapLocationEntity) -> Unit = LocationPickerViewLocationPickerViewClosure2,
    onFavoriteClick: (WapLocationEntity, ScreenView) -> Unit = LocationPickerViewLocationPickerViewClosure3,
    onItemClick: (WapLocationEntity, ScreenView) -> Unit = LocationPickerViewLocationPickerViewClosure4,
    onScreenView: (ScreenView) -> Unit = LocationPickerViewLocationPickerViewClosure7,
) {
    // Starts in list mode. Because it is remembered rather than saved, the mode falls back to list
    // after a configuration change.
    val viewTypeState = remember { mutableStateOf(false) }
    // Keyed on the mode, so a screen view is sent on first composition (the list view) and again
    // on every switch, but not on ordinary recompositions.
    LaunchedEffect(viewTypeState.value) {
        onScreenView(if (viewTypeState.value) ScreenViews.instance.selectLocationMapView else ScreenViews.instance.selectLocationListView)
    }
    Column(modifier = modifier.fillMaxSize()) {
        Text(text = stringResource(R.string.choose_your_studio), modifier = Modifier.padding(16.dp))
        // A controlled field: it shows query.value, so typed text appears only once the caller
        // feeds it back through query.
        TextField(
            value = query.value,
            onValueChange = onQueryChange,
            modifier = Modifier.fillMaxWidth(),
            placeholder = { Text(text = stringResource(R.string.current_location_hint)) },
        )
        // Suggestions are laid out inline in the column, one clickable row each, with no scrolling
        // of their own. An empty list adds nothing.
        suggestions.value.forEach { suggestion ->
            Column(modifier = Modifier.fillMaxWidth().clickable { onSuggestionClick(suggestion) }.padding(16.dp)) {
                Text(text = suggestion.primaryText)
                Text(text = suggestion.secondaryText)
            }
        }
        // Only one of the two views is in composition at a time, so switching to the list discards
        // the map's camera and pager state.
        if (viewTypeState.value) {
            LocationPickerMap(
                list = locations,
                viewTypeState = viewTypeState,
                onFocusLocation = onFocusLocation,
                onFavoriteClick = onFavoriteClick,
                onItemClick = onItemClick,
            )
        } else {
            LocationPickerList(
                modifier = Modifier.fillMaxSize(),
                list = locations,
                viewTypeState = viewTypeState,
                onFavoriteClick = onFavoriteClick,
                onItemClick = onItemClick,
            )
        }
    }
}
