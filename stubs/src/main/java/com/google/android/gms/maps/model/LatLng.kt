// Stand-in for com.google.android.gms.maps.model.LatLng (Play services maps): a point on the earth.
package com.google.android.gms.maps.model

data class LatLng(@JvmField val latitude: Double, @JvmField val longitude: Double)
