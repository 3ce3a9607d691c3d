/*
 * Shows the studios as markers on a Google map above a horizontal pager of studio cards, with a
 * button underneath that switches the parent back to the list. The camera state, the pager state
 * and a coroutine scope are remembered here and shared. The focus lambda moves the camera to a
 * studio at a fixed zoom and reports that studio upward, and the cards are handed this lambda.
 * Each marker's click handler is built with a lambda that scrolls the pager to that marker's
 * index. Page changes are watched through a snapshot flow, so the page in view can drive focusing.
 */
package com.weldaza.fma.feature.location

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.analytics.AnalyticsConstants.ScreenView
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.rememberCameraPositionState
import com.weldaza.fma.core.compose.buttons.BrandButton
import com.weldaza.fma.core.domain.WapLocationEntity
import com.weldaza.gethotyoga.R
import kotlinx.coroutines.launch
import location.LocationPickerItemModel

/**
 * Zoom level that focus applies each time a studio is brought into view.
 */
private const val FOCUS_ZOOM = 14f

/** The studios on a map, one marker each, with a pager of studio cards; the card in view focuses the map. */
@Composable
fun LocationPickerMap(
    list: State<List<LocationPickerItemModel>>,
    viewTypeState: MutableState<Boolean>,
    modifier: Modifier = Modifier,
    onFocusLocation: (WapLocationEntity) -> Unit = LocationPickerMapLocationPickerMapClosure,
    onFavoriteClick: (WapLocationEntity, ScreenView) -> Unit = LocationPickerMapLocationPickerMapClosure2,
    onItemClick: (WapLocationEntity, ScreenView) -> Unit = LocationPickerMapLocationPickerMapClosure3,
) {
    val cameraPositionState = rememberCameraPositionState()
    // The page count is read from the list state whenever the pager asks for it, so the pager
    // follows the list as it grows or shrinks without being recreated.
    val pagerState = rememberPagerState { list.value.size }
    val scope = rememberCoroutineScope()
    // Both paths go through this lambda. It sets the camera position directly, which jumps rather
    // than animates, and then tells the caller which studio is now focused.
    val focus: (WapLocationEntity) -> Unit = { location ->
        cameraPositionState.position = CameraPosition.fromLatLngZoom(LatLng(location.latitude, location.longitude), FOCUS_ZOOM)
        onFocusLocation(location)
    }
    // Keyed on the remembered pagerState, so the collection starts once when the composable enters
    // and is cancelled when it leaves. snapshotFlow emits the current page and then each new page
    // only when it differs, and the collector is given the list, the pager state and focus.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }.collect(PageFocusCollector(list, pagerState, focus))
    }
    Column(modifier = modifier.fillMaxSize()) {
        // weight(1f) lets the map take whatever height the pager and the button leave.
        GoogleMap(modifier = Modifier.weight(1f), cameraPositionState = cameraPositionState) {
            // One marker per studio. The index captured here is the pager page of the same studio,
            // because markers and pages both come from list.value in the same order.
            list.value.forEachIndexed { index, item ->
                Marker(
                    state = MarkerState(LatLng(item.locationEntity.latitude, item.locationEntity.longitude)),
                    title = item.locationEntity.locationName,
                    onClick = LocationPickerMapLocationPickerMapClosure6x2x1x1(
                        onFocusLocation = { scope.launch { pagerState.scrollToPage(index) } },
                        location = item,
                    ),
                )
            }
        }
        // getOrNull guards the moment when the pager still reports a page for a list that has just
        // shrunk.
        HorizontalPager(state = pagerState, modifier = Modifier.padding(16.dp)) { page ->
            list.value.getOrNull(page)?.let { item ->
                LocationPickerMapItem(
                    item = item,
                    onFocusLocation = focus,
                    onFavoriteClick = onFavoriteClick,
                    onItemClick = onItemClick,
                )
            }
        }
        // Setting viewTypeState to false makes the parent swap this map out for the list.
        Box(modifier = Modifier.padding(16.dp), contentAlignment = Alignment.BottomCenter) {
            BrandButton(
                onClick = { viewTypeState.value = false },
                shape = RoundedCornerShape(percent = 50),
                content = { Text(text = stringResource(R.string.view_list)) },
            )
        }
    }
}
