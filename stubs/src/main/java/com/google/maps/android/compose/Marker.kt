// Stand-in for com.google.maps.android.compose.Marker (Maps Compose): a "Marker" node titled like the
// marker; clicking it hands the marker to onClick.
@file:Suppress("UNUSED_PARAMETER")

package com.google.maps.android.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.node.EmitNode
import com.google.android.gms.maps.model.Marker

@Composable
fun Marker(
    state: MarkerState = MarkerState(),
    title: String? = null,
    snippet: String? = null,
    onClick: (Marker) -> Boolean = { false },
) {
    // The snippet is ignored here, while Maps Compose shows it in the marker's info window.
    EmitNode("Marker", text = title, onClick = { onClick(Marker(state.position, title)) })
}
