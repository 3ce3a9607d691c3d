/*
 * Flips one location's favorite flag. The view model's displayed states get the toggled copy
 * first, then its id and new flag go out through the favorite-status update.
 */
package com.weldaza.fma.feature.location.presentation.viewmodel

import favorite.FavoriteStatusUpdate
import kotlinx.coroutines.CoroutineScope
import location.LocationQuickPickerItemState

internal class MultiLocationSelectorViewModelFavoriteLocationClosure(
    private val location: LocationQuickPickerItemState,
    private val viewModel: MultiLocationSelectorViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The captured location is never changed, so running this block twice sends the same
        // flipped value both times.
        val updated = location.copy(isFavorite = !location.isFavorite)

        viewModel.updateStates(updated)

        viewModel.updateLocationFavoriteStatus.invoke(
            FavoriteStatusUpdate(
                locationId = updated.id,
                isFavorite = updated.isFavorite
            )
        )
    }
}
