// Stand-in for com.google.maps.android.compose.GoogleMap (Maps Compose): a "GoogleMap" node whose value is
// the camera's target and zoom, holding the map's markers.
@file:Suppress("UNUSED_PARAMETER")

package com.google.maps.android.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.EmitNode

@Composable
fun GoogleMap(
    modifier: Modifier = Modifier,
    cameraPositionState: CameraPositionState = rememberCameraPositionState(),
    onMapClick: ((com.google.android.gms.maps.model.LatLng) -> Unit)? = null,
    content: @Composable () -> Unit = {},
) {
    val camera = cameraPositionState.position
    EmitNode("GoogleMap", modifier, value = "${camera.target.latitude},${camera.target.longitude} zoom ${camera.zoom}") {
        content()
    }
}
