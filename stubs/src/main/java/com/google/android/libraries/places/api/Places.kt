// Stand-in for com.google.android.libraries.places.api.Places (Google Places SDK): creates a client that
// answers from a small in-memory list of cities (no network): autocomplete matches the typed text against
// the city names, and a place's details give its coordinates.
package com.google.android.libraries.places.api

import android.content.Context
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.Task
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient

object Places {
    /**
     * This stub needs no setup and ignores the context. The real Places.createClient throws
     * IllegalStateException unless Places.initialize has been called first.
     */
    @JvmStatic
    fun createClient(@Suppress("UNUSED_PARAMETER") context: Context): PlacesClient = InMemoryPlacesClient
}

private object InMemoryPlacesClient : PlacesClient {
    private val places = listOf(
        Place("place-portland", "Portland", "OR, USA", LatLng(45.5152, -122.6784)),
        Place("place-seattle", "Seattle", "WA, USA", LatLng(47.6062, -122.3321)),
        Place("place-toronto", "Toronto", "ON, Canada", LatLng(43.6532, -79.3832)),
        Place("place-vancouver", "Vancouver", "BC, Canada", LatLng(49.2827, -123.1207)),
    )

    override fun findAutocompletePredictions(
        request: FindAutocompletePredictionsRequest,
    ): Task<FindAutocompletePredictionsResponse> {
        val query = request.query.trim()
        // Results come only from the four fixed cities, matched by name substring, with no network
        // call, unlike the real SDK.
        val matches = if (query.isEmpty()) emptyList() else places.filter { it.name.contains(query, ignoreCase = true) }
        return Task.succeeded(
            FindAutocompletePredictionsResponse(matches.map { AutocompletePrediction(it.id, it.name, it.address) }),
        )
    }

    override fun fetchPlace(request: FetchPlaceRequest): Task<FetchPlaceResponse> =
        places.find { it.id == request.placeId }?.let { Task.succeeded(FetchPlaceResponse(it)) }
            ?: Task.failed(IllegalArgumentException("Unknown place ${request.placeId}"))
}
