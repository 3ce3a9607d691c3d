// Stand-in for com.google.android.libraries.places.api.net.PlacesClient (Google Places SDK).
package com.google.android.libraries.places.api.net

import com.google.android.gms.tasks.Task

/**
 * Only two of the SDK client's calls.
 */
interface PlacesClient {
    fun findAutocompletePredictions(request: FindAutocompletePredictionsRequest): Task<FindAutocompletePredictionsResponse>

    fun fetchPlace(request: FetchPlaceRequest): Task<FetchPlaceResponse>
}
