// Stand-in for com.google.android.libraries.places.api.model.Place (Google Places SDK): a named place and
// its coordinates.
package com.google.android.libraries.places.api.model

import com.google.android.gms.maps.model.LatLng

class Place(val id: String, val name: String, val address: String, val latLng: LatLng) {
    enum class Field { ID, NAME, ADDRESS, LAT_LNG }
}
