/*
 * Loads the studios for the quick picker and keeps two views of them in step: a flat list in
 * `locations` and a categorised list in `uiState`, both written only through `show`.
 * `onScreenShown` fills the list, the selected id and the total count. `favoriteLocation` and
 * `changeLocation` work on that stored list and id, so calls made before a load has finished see
 * an empty list. Both first change what is shown, then run the stored update or the studio switch
 * in a coroutine. Outcomes reach the screen as one-shot `events`.
 */
package com.weldaza.fma.feature.location.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.client.ClientState
import app.convert.toClassItem
import app.request.LocationsRequest
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.feature.location.LocationQuickPickerMultiModeViewState
import com.weldaza.fma.feature.location.util.LocationUtils
import com.weldaza.fma.feature.navigation.domain.interactor.GetQuickPickerLocations
import com.weldaza.fma.feature.navigation.domain.interactor.GetWapLocationsV2
import com.weldaza.fma.feature.navigation.domain.interactor.ProgressSource
import com.weldaza.fma.feature.navigation.domain.interactor.SelectGymBreadcrumb
import com.weldaza.fma.feature.navigation.domain.interactor.SelectGymBreadcrumbHandler
import com.weldaza.fma.feature.navigation.domain.interactor.UpdateLocationFavoriteStatus
import favorite.FavoriteStatusUpdate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import locationpicker.LocationPickerEvent
import location.LocationQuickPickerItemState

/**
 * The location quick picker: the studios to choose from (as one list, or categorised as current / favourites /
 * nearby), favouriting, and switching the app to the chosen studio. The pick is handed to the breadcrumb handler
 * (which queues it and logs its outcome) and the switch runs through [progressSource]; its outcome is reported on [events].
 */
class LocationQuickPickerViewModel(
    private val getQuickPickerLocations: GetQuickPickerLocations,
    private val updateLocationFavoriteStatusInteractor: UpdateLocationFavoriteStatus,
    private val getWapLocationsV2: GetWapLocationsV2,
    private val selectGymBreadcrumbHandler: SelectGymBreadcrumbHandler,
    private val progressSource: ProgressSource,
) : ViewModel() {

    /**
     * The flat list of studios; `favoriteLocation`, `changeLocation` and `favoriteCount` all read
     * their items from here.
     */
    private val mutableLocations = MutableLiveData<List<LocationQuickPickerItemState>>(emptyList())
    val locations: LiveData<List<LocationQuickPickerItemState>> = mutableLocations

    private val mutableIsLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = mutableIsLoading

    /**
     * The selected studio's id; it starts at 0 until a load sets it, and `changeLocation` moves it
     * before the switch has finished.
     */
    private val mutableLocationId = MutableLiveData(0L)
    val locationId: LiveData<Long> = mutableLocationId

    private val mutableUiState = MutableStateFlow(LocationQuickPickerMultiModeViewState())
    val uiState: StateFlow<LocationQuickPickerMultiModeViewState> = mutableUiState.asStateFlow()

    /**
     * Delivers each outcome once: `Error`, `SelectionChanged` or `ReauthRequested`.
     */
    private val mutableEvents = SingleLiveEvent<LocationPickerEvent>()
    val events: LiveData<LocationPickerEvent> = mutableEvents

    /**
     * Only the size of the full location list is kept; it stays 0 until the first load succeeds.
     */
    private var totalLocationCount = 0

    /** The studios the member can choose from. */
    fun getLocationCount(): Int = totalLocationCount

    /** The studios the member marked as favourites. */
    fun favoriteCount(): Int = mutableLocations.value.orEmpty().count { it.isFavorite }

    /** The sheet opens: load the studios afresh. */
    fun onScreenShown() {
        mutableIsLoading.value = true
        // The same loading flag goes to both the LiveData and the state flow, so either kind of
        // observer can show progress.
        mutableUiState.value = mutableUiState.value.copy(loading = true)
        viewModelScope.launch {
            try {
                // Both fetches share one `try`, so if the count fails, the picker list is not
                // loaded either.
                totalLocationCount = getWapLocationsV2(LocationsRequest(Int.MAX_VALUE)).size
                val result = getQuickPickerLocations()
                val selectedId = result.selectedLocation.entityId
                // Only the studio whose `entityId` matches the selection is marked; with a
                // selected id of 12 and studios 5 and 12, only 12 gets `isSelected = true`.
                val items = result.locations.map { it.toClassItem(isSelected = it.entityId == selectedId) }
                // The id is stored before `show` so that later `changeLocation` calls compare
                // against this load's selection.
                mutableLocationId.value = selectedId
                show(items, selectedId)
            } catch (e: Exception) {
                // On failure the list keeps whatever it showed before.
                mutableEvents.value = LocationPickerEvent.Error(e)
            } finally {
                // The `finally` clears both loading flags after success, failure or cancellation.
                mutableIsLoading.value = false
                mutableUiState.value = mutableUiState.value.copy(loading = false)
            }
        }
    }

    /**
     * Every change to the list goes through here, so the flat list and the categorised `uiState`
     * never drift apart.
     */
    private fun show(items: List<LocationQuickPickerItemState>, selectedId: Long) {
        mutableLocations.value = items
        mutableUiState.value = mutableUiState.value.copy(
            categorizedList = LocationUtils.categorize(items, selectedId),
            currentLocationId = selectedId,
        )
    }

    /** Flips a studio's favourite mark and stores it. */
    fun favoriteLocation(location: LocationQuickPickerItemState) {
        // The new mark is shown at once, before the stored update runs.
        val updated = location.copy(isFavorite = !location.isFavorite)
        show(mutableLocations.value.orEmpty().map { if (it.id == updated.id) updated else it }, mutableLocationId.value ?: 0L)
        viewModelScope.launch {
            // The stored value is the new state, not a toggle: a studio that was not a favourite
            // is sent with `true`.
            updateLocationFavoriteStatusInteractor(FavoriteStatusUpdate(updated.id, updated.isFavorite))
        }
    }

    /** Switches the app to the studio [id] unless it is already the selected one. */
    fun changeLocation(id: Long) {
        // Picking the studio that is already selected does nothing.
        if (id == mutableLocationId.value) return
        // An id that is not in the loaded list is ignored.
        val location = mutableLocations.value.orEmpty().firstOrNull { it.id == id } ?: return
        mutableLocationId.value = id
        // Only the chosen studio is flagged as selected; going from 3 to 7 clears 3's flag and
        // sets 7's.
        show(mutableLocations.value.orEmpty().map { it.copy(isSelected = it.id == id) }, id)
        // `locationToLoad` holds the studio being switched to until the progress collection below
        // ends.
        mutableUiState.value = mutableUiState.value.copy(locationToLoad = location)
        selectGymBreadcrumbHandler.handle(SelectGymBreadcrumb(location, location.locationName, location.isFavorite))
        viewModelScope.launch {
            try {
                // The collection lasts as long as the progress flow does. Each `Finished` value
                // sends one event, and all other progress values are ignored.
                progressSource().collect { progress ->
                    if (progress is ProgressSource.Progress.Finished) {
                        val state = progress.clientState
                        // A re-sign-in is requested only for an expired client that needs
                        // reauthentication. Any other finished state, including an expiry without
                        // that need, counts as a changed selection.
                        mutableEvents.value = if (state is ClientState.Expired && state.needsReauth) {
                            LocationPickerEvent.ReauthRequested
                        } else {
                            LocationPickerEvent.SelectionChanged
                        }
                    }
                }
            } catch (e: Exception) {
                // The local selection made above stays even when the switch fails.
                mutableEvents.value = LocationPickerEvent.Error(e)
            } finally {
                // Runs after completion, failure or cancellation, so the studio being loaded is
                // always cleared.
                mutableUiState.value = mutableUiState.value.copy(locationToLoad = null)
            }
        }
    }
}
