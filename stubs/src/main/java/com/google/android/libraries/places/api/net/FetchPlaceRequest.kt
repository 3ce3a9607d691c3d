// Stand-in for com.google.android.libraries.places.api.net.FetchPlaceRequest (Google Places SDK).
package com.google.android.libraries.places.api.net

import com.google.android.libraries.places.api.model.Place

/**
 * Only the place id and requested fields.
 */
class FetchPlaceRequest private constructor(val placeId: String, val placeFields: List<Place.Field>) {
    companion object {
        @JvmStatic
        fun newInstance(placeId: String, placeFields: List<Place.Field>) = FetchPlaceRequest(placeId, placeFields)
    }
}
