/*
 * Keeps the unfiltered studio items in allLocations, plus an optional origin point. Loading,
 * favouriting and choosing a suggestion rebuild allLocations, and every change ends with publish,
 * which filters by the trimmed query into the locations flow. Searching filters at once, while
 * place predictions arrive later and are dropped if the query has moved on. The Places calls are
 * Tasks turned into suspending calls that give null on failure, so a failed lookup leaves the
 * screen unchanged. load must run first, because the other actions work on allLocations.
 */
package com.weldaza.fma.feature.location.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.state.LoginState
import app.request.LocationsRequest
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.Task
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.weldaza.fma.core.domain.WapLocationEntity
import com.weldaza.fma.feature.location.domain.interactor.LocationDistances
import com.weldaza.fma.feature.location.util.distanceBetween
import com.weldaza.fma.feature.navigation.domain.interactor.GetWapLocationsV2
import com.weldaza.fma.feature.navigation.domain.interactor.UpdateLocationFavoriteStatus
import com.weldaza.fma.feature.splash.domain.interactor.InitializeApplicationData
import com.weldaza.fma.feature.splash.domain.interactor.InitializeApplicationData.InitializeTrigger
import favorite.FavoriteStatusUpdate
import kotlin.coroutines.resume
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import location.LocationPickerItemModel
import location.LocationPickerState
import location.PlaceAutocompleteResult

/**
 * The full studio picker: the owner's studios (favourites first, with the distance from the device when
 * known), narrowed by the search text, with place suggestions that re-order the studios by distance from
 * the chosen place; favouriting; choosing a studio continues the app's start with it.
 */
class LocationPickerV2ViewModel(
    private val getWapLocationsV2: GetWapLocationsV2,
    private val initializeApplicationDataInteractor: InitializeApplicationData,
    private val updateLocationFavoriteStatusInteractor: UpdateLocationFavoriteStatus,
    private val placesClient: PlacesClient,
) : ViewModel() {
    /**
     * The unfiltered items; locations only ever holds a filtered view of this list.
     */
    private var allLocations: List<LocationPickerItemModel> = emptyList()
    /**
     * Point that distances are measured from once a place is chosen. While it is null, each
     * entity's own distance is used.
     */
    private var origin: LatLng? = null

    private val mutableLocations = MutableStateFlow<List<LocationPickerItemModel>>(emptyList())
    val locations: StateFlow<List<LocationPickerItemModel>> = mutableLocations.asStateFlow()

    private val mutableQuery = MutableStateFlow("")
    val query: StateFlow<String> = mutableQuery.asStateFlow()

    private val mutableSuggestions = MutableStateFlow<List<PlaceAutocompleteResult>>(emptyList())
    val suggestions: StateFlow<List<PlaceAutocompleteResult>> = mutableSuggestions.asStateFlow()

    private val mutableState = MutableStateFlow<LocationPickerState>(LocationPickerState.Idle)
    val state: StateFlow<LocationPickerState> = mutableState.asStateFlow()

    /**
     * Stays null until a studio has been chosen.
     */
    private val mutableSelection = MutableStateFlow<LoginState?>(null)
    /** What the start made of the chosen studio (Ready: the main screen may open). */
    val selection: StateFlow<LoginState?> = mutableSelection.asStateFlow()

    /**
     * Any failure of the fetch becomes the Error state. On success the items are published before
     * the state turns Ready or Empty, so an observer reacting to Ready already finds the list in
     * place.
     */
    fun load() = viewModelScope.launch {
        mutableState.value = LocationPickerState.Loading
        runCatching { getWapLocationsV2(LocationsRequest()) }
            .onSuccess { found ->
                allLocations = found.map { it.toItem() }
                publish()
                // Empty depends on the fetched list, not on what the current query leaves visible.
                mutableState.value = if (found.isEmpty()) LocationPickerState.Empty else LocationPickerState.Ready
            }
            .onFailure { mutableState.value = LocationPickerState.Error(it) }
    }

    /**
     * Filtering happens synchronously on the new text. Each call also starts its own coroutine for
     * predictions.
     */
    fun search(text: String) {
        mutableQuery.value = text
        publish()
        viewModelScope.launch {
            val request = FindAutocompletePredictionsRequest.builder().setQuery(text).build()
            // A failed request gives null, and orEmpty turns that into no suggestions rather than
            // an error.
            val predictions = placesClient.findAutocompletePredictions(request).awaitOrNull()?.autocompletePredictions.orEmpty()
            // Guard against stale responses. If the user types "yo" and then "yog", predictions
            // for "yo" that arrive late are discarded, because the query is no longer "yo".
            if (mutableQuery.value != text) return@launch
            mutableSuggestions.value = predictions.map {
                PlaceAutocompleteResult.PlacesAutocompleteResult(
                    it.getPrimaryText(null).toString(),
                    it.getSecondaryText(null).toString(),
                    it.placeId,
                )
            }
        }
    }

    /** Shows every studio again, nearest to the chosen place first. */
    fun selectSuggestion(result: PlaceAutocompleteResult) = viewModelScope.launch {
        // Name results carry their own coordinates, while Places results need a fetch of just the
        // LAT_LNG field. If that fetch fails or the place has no coordinates, the method stops
        // here and nothing changes.
        val point = when (result) {
            is PlaceAutocompleteResult.NameAutocompleteResult -> LatLng(result.latitude, result.longitude)
            is PlaceAutocompleteResult.PlacesAutocompleteResult -> placesClient
                .fetchPlace(FetchPlaceRequest.newInstance(result.placeId, listOf(Place.Field.LAT_LNG)))
                .awaitOrNull()?.place?.latLng
        } ?: return@launch
        origin = point
        // toItem runs again on each entity so that distances are measured from the new origin.
        // Studios without a distance get Double.MAX_VALUE and sort last, and sortedBy keeps equal
        // distances in their previous order.
        allLocations = allLocations.map { it.locationEntity.toItem() }.sortedBy { it.distance }
        // Suggestions and query are cleared before publish, so every studio shows again.
        mutableSuggestions.value = emptyList()
        mutableQuery.value = ""
        publish()
    }

    /**
     * The interactor runs first; if it throws, the coroutine ends before the local list changes.
     * The new flag is the negation of the passed entity's isFavorite.
     */
    fun toggleFavorite(location: WapLocationEntity) = viewModelScope.launch {
        updateLocationFavoriteStatusInteractor(FavoriteStatusUpdate(location.entityId, !location.isFavorite))
        allLocations = allLocations.map { item ->
            if (item.locationEntity.entityId == location.entityId) {
                item.copy(locationEntity = item.locationEntity.copy(isFavorite = !location.isFavorite))
            } else {
                item
            }
        }
        publish()
    }

    /**
     * Loading shows while the app start runs with this studio. An Error result becomes the Error
     * state and anything else becomes Ready. The raw result is published in selection after the
     * state is set.
     */
    fun selectLocation(location: WapLocationEntity) = viewModelScope.launch {
        mutableState.value = LocationPickerState.Loading
        val result = initializeApplicationDataInteractor(InitializeTrigger.WithSelectedLocation(location.entityId))
        mutableState.value = if (result is LoginState.Error) LocationPickerState.Error(result.cause) else LocationPickerState.Ready
        mutableSelection.value = result
    }

    /**
     * An item matches when the trimmed query is empty, or when it appears case-insensitively in
     * the name, city, state or address. For example, " york " matches the city "New York".
     */
    private fun publish() {
        val text = mutableQuery.value.trim()
        mutableLocations.value = allLocations.filter { item ->
            text.isEmpty() || with(item.locationEntity) {
                listOf(locationName, city, state, address).any { it.contains(text, ignoreCase = true) }
            }
        }
    }

    private fun WapLocationEntity.toItem(): LocationPickerItemModel {
        // With an origin, the distance is computed from that point; otherwise the entity's own
        // distance is kept. The text has no unit: 2500 m gives "2.5" in a metric locale and "1.6"
        // in miles (2500 / 1609.344 ≈ 1.55).
        val metres = origin?.let { distanceBetween(it.latitude, it.longitude, latitude, longitude) } ?: distance
        return LocationPickerItemModel(
            locationEntity = this,
            distanceInLocaleUnits = metres?.let { LocationDistances.format(it) }.orEmpty(),
            distance = metres ?: Double.MAX_VALUE,
        )
    }

    /**
     * Resumes with the task's result on success and with null on failure, so callers deal only
     * with a nullable value.
     */
    private suspend fun <T> Task<T>.awaitOrNull(): T? = suspendCancellableCoroutine { continuation ->
        addOnSuccessListener { continuation.resume(it) }
        addOnFailureListener { continuation.resume(null) }
    }
}
