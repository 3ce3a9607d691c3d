// Stand-in for com.google.android.gms.maps.model.Marker (Play services maps): a marker placed on a map.
package com.google.android.gms.maps.model

class Marker(val position: LatLng, val title: String?)
