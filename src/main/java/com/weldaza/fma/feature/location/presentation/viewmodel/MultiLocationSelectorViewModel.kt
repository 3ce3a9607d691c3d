/*
 * Drives a screen where the user picks several locations at once. refresh loads the quick-picker
 * locations and turns each entity into an item state, marked selected when a saved selection has
 * the same entityId. It fills selectedLocations and emits a categorized view state. updateStates
 * swaps one changed item into that state and recomputes the save and limit flags. Toggling,
 * favoriting and title work run in closure objects launched on viewModelScope that use this
 * class's internal fields. trackSelectionEvent maps the chosen item states back to entities, saves
 * them and logs analytics.
 */
package com.weldaza.fma.feature.location.presentation.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsConstants
import app.analytics.trackGymSelection
import app.convert.toClassItem
import app.remote.LocationCache
import com.weldaza.fma.core.domain.WapLocationEntity
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.feature.location.CategorizedLocationItems
import com.weldaza.fma.feature.location.MultiLocationSelectorViewState
import com.weldaza.fma.feature.location.maxSelectableLocations
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import com.weldaza.fma.feature.location.util.LocationUtils
import com.weldaza.fma.feature.navigation.domain.interactor.GetQuickPickerLocations
import com.weldaza.fma.feature.navigation.domain.interactor.GetWapLocationsV2
import com.weldaza.fma.feature.navigation.domain.interactor.LoadLocationsAction
import com.weldaza.fma.feature.navigation.domain.interactor.SaveLocationsAction
import com.weldaza.fma.feature.navigation.domain.interactor.UpdateLocationFavoriteStatus
import com.mindbodyonline.lumber.breadcrumb.NewRelicLog.BreadcrumbType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import location.LocationPickerState
import location.LocationQuickPickerItemState
import app.request.LocationsRequest

class MultiLocationSelectorViewModel(
    internal val getQuickPickerLocations: GetQuickPickerLocations,
    internal val updateLocationFavoriteStatus: UpdateLocationFavoriteStatus,
    private val getMultiLocationSelections: LoadLocationsAction,
    private val updateMultiLocationSelections: SaveLocationsAction,
    internal val getSelectedLocation: GetSelectedLocation,
    internal val locationRepository: LocationCache,
    internal val getWapLocations: GetWapLocationsV2
) : ViewModel() {

    /**
     * Assigned only inside refresh's IO coroutine, so it is unset until the first load succeeds.
     * trackSelectionEvent finds entities by equality of item states, so selectedLocations must
     * hold values equal to this map's values.
     */
    internal lateinit var entityToViewStateMap: Map<WapLocationEntity, LocationQuickPickerItemState>

    /**
     * Stays 0 until the init coroutine finishes, and is reported as totalNumberOfGyms.
     */
    var selectedCount = 0

    /**
     * Its size alone decides isSaveDisabled and isMaxReached. refresh empties it and refills it.
     */
    internal val selectedLocations = mutableSetOf<LocationQuickPickerItemState>()

    /**
     * refresh posts load failures here with postValue, because it runs on Dispatchers.IO.
     */
    internal val resultEvents = SingleLiveEvent<LocationPickerState>()
    private val results: LiveData<LocationPickerState> = resultEvents

    internal val mutableState = MutableStateFlow(MultiLocationSelectorViewState())
    val state = mutableState.asStateFlow()

    /**
     * Starts empty so that init's compareAndSet fills the title only if nothing else has set it
     * first.
     */
    internal val mutableTitle = MutableStateFlow("")
    val title = mutableTitle.asStateFlow()

    val locationsFlow = locationRepository.observeLocations()

    /**
     * Replaces the item with the matching id in every category and copies the other items
     * unchanged. The flags are read from selectedLocations when this runs, so that set must
     * already reflect the change.
     */
    internal fun updateStates(updatedLocation: LocationQuickPickerItemState) {
        viewModelScope.launch {
            val categorizedList: List<CategorizedLocationItems> = mutableState.value.categorizedList
                .map { categorized ->
                    val updatedItems = categorized.items.map { item ->
                        if (item.id == updatedLocation.id) {
                            updatedLocation
                        } else {
                            item
                        }
                    }
                    categorized.copy(
                        items = updatedItems
                    )
                }
            mutableState.emit(
                mutableState.value.copy(
                    categorizedList = categorizedList,

                    isSaveDisabled = isSelectionOutOfRange(),
                    isMaxReached = isSelectionFull()
                )
            )
        }
    }

    /**
     * Exact equality: with a limit of 5, a size of 5 gives true and a size of 6 gives false.
     * isSelectionOutOfRange covers the size of 6.
     */
    internal fun isSelectionFull() = selectedLocations.size == maxSelectableLocations

    /**
     * With a limit of 5, sizes of 0 and 6 disable saving, and a size of 3 allows it.
     */
    internal fun isSelectionOutOfRange() =
        selectedLocations.isEmpty() || selectedLocations.size > maxSelectableLocations

    /**
     * Loads the saved selections again on every call, so refresh does one load per location.
     * Matching compares entityId only.
     */
    internal suspend fun isSelected(entity: WapLocationEntity): Boolean {
        // Check if the entity is in the list of selected locations
        return getMultiLocationSelections()
            .any { it.entityId == entity.entityId }
    }

    /**
     * Returns the Job so that a caller can wait for the toggle or cancel it.
     */
    fun toggleSelection(location: LocationQuickPickerItemState): Job = viewModelScope.launch(
        block = MultiLocationSelectorViewModelToggleSelectionClosure(location, this)
    )

    fun updateToolbarTitle(isBookClassesTab: Boolean,context: Context) {
        viewModelScope.launch(
            block = MultiLocationSelectorViewModelUpdateToolbarTitleClosure(isBookClassesTab, this, context)
        )
    }

    fun favoriteLocation(location: LocationQuickPickerItemState) {
        viewModelScope.launch(
            block = MultiLocationSelectorViewModelFavoriteLocationClosure(location, this)
        )
    }

    /**
     * False only when the cache holds exactly one location whose siteId and locationId both match
     * the single selected location. An empty cache, two cached locations or no single selection
     * all give true.
     */
    suspend fun isMultiLocationModeActive(): Boolean {
        val selectedLocations = locationRepository.getCachedLocations()
        val singleLocationMode = getSelectedLocation.asSuspending()
        return !(selectedLocations.size == 1 && singleLocationMode != null && selectedLocations[0].siteId == singleLocationMode.siteId && selectedLocations[0].locationId == singleLocationMode.locationId)
    }


    init {
        viewModelScope.launch {
            // A title set meanwhile (the Book tab's count of studios) stays
            getSelectedLocation.asSuspending()?.locationName?.let { name -> mutableTitle.compareAndSet("", name) }
            // Only the size of this result is kept.
            val locationsList = getWapLocations(LocationsRequest(Int.MAX_VALUE))
            selectedCount = locationsList.size

        }
        // Runs alongside the coroutine above, not after it, so selectedCount may still be 0 while
        // the list loads.
        refresh()
    }

    fun refresh() {
        // Cleared on the calling thread before the launch, so selections from an earlier load
        // never carry over.
        selectedLocations.clear()
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val result = getQuickPickerLocations.invoke()

                // associateWith keeps the order of result.locations. Entities that are equal
                // collapse into one key, and the last item state built for them wins.
                this@MultiLocationSelectorViewModel.entityToViewStateMap =
                    result.locations.associateWith {
                        val isSelected = isSelected(it)
                        val locationQuickPickerItemState = it.toClassItem(isSelected)
                        if (isSelected) {
                            this@MultiLocationSelectorViewModel.selectedLocations.add(locationQuickPickerItemState)
                        }
                    
                        locationQuickPickerItemState
                    }

                // Replaces the whole view state. The default location is passed to categorize by
                // its entityId.
                mutableState.emit(
                    MultiLocationSelectorViewState(
                        categorizedList = LocationUtils.categorize(
                            locations = entityToViewStateMap.values.toList(),
                            defaultLocationEntityId = result.selectedLocation.entityId
                        ),

                        isSaveDisabled = isSelectionOutOfRange(),
                        isMaxReached = isSelectionFull()
                    )
                )
            } catch (e: Exception) {

                // Any exception becomes an Error event, and state keeps its previous value.
                resultEvents.postValue(LocationPickerState.Error(e))
            }
        }
    }

    // Saves the currently selected locations and reports the selection
    fun trackSelectionEvent() {
        // Skips both saving and analytics if no load has ever succeeded.
        if (!::entityToViewStateMap.isInitialized) return
        // This local shadows the field and holds the entities whose item states are currently
        // selected.
        val selectedLocations =
            entityToViewStateMap.filter { this.selectedLocations.contains(it.value) }.map { it.key }

        updateMultiLocationSelections(selectedLocations)

        // numberOfGymsDisplayed is computed from the categorized list as it stands when this is
        // called.
        trackGymSelection(
            name = AnalyticsConstants.EventLabels.instance.selectMultiLocation,
            type = BreadcrumbType.INTERACTION,
            region = AnalyticsConstants.ScreenIds.instance.schedule,
            screen = AnalyticsConstants.ScreenViews.instance.selectMultiLocation,
            action = AnalyticsConstants.ActionNames.instance.save,
            numberOfGymsSelected = selectedLocations.size,
            totalNumberOfGyms = selectedCount,
            maxSelectableGyms = maxSelectableLocations.toInt(),
            numberOfGymsDisplayed = LocationUtils.countSelected(state.value.categorizedList),
        )
    }
}
