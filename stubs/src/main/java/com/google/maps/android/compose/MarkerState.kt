// Stand-in for com.google.maps.android.compose.MarkerState (Maps Compose): where a marker stands.
package com.google.maps.android.compose

import com.google.android.gms.maps.model.LatLng

/**
 * The position is fixed here, while in Maps Compose it is mutable state.
 */
class MarkerState(val position: LatLng = LatLng(0.0, 0.0))
