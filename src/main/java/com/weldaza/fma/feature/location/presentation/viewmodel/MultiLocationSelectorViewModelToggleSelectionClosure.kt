/*
 * Toggles whether one location is selected, keeping the view model's selectedLocations list and
 * its displayed states in step.
 */
package com.weldaza.fma.feature.location.presentation.viewmodel

import kotlinx.coroutines.CoroutineScope
import location.LocationQuickPickerItemState

internal class MultiLocationSelectorViewModelToggleSelectionClosure(
    private val location: LocationQuickPickerItemState,
    private val viewModel: MultiLocationSelectorViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The captured isSelected flag picks the branch. Removal matches by id, so an entry whose
        // other fields differ is still removed.
        if (location.isSelected) {
            viewModel.selectedLocations.removeIf { it.id == location.id }
        } else {
            viewModel.selectedLocations.add(location)
        }

        val toggled = location.copy(isSelected = !location.isSelected)
        viewModel.updateStates(toggled)
    }
}
