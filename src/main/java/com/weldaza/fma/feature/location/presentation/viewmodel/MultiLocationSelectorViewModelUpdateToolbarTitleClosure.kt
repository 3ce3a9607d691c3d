/*
 * Emits a toolbar title into the view model's mutableTitle flow, and the tab decides which title.
 * On the book-classes tab it reflects the cached locations, otherwise the selected location's
 * name.
 */
package com.weldaza.fma.feature.location.presentation.viewmodel

import android.content.Context
import com.weldaza.gethotyoga.R
import kotlinx.coroutines.CoroutineScope

internal class MultiLocationSelectorViewModelUpdateToolbarTitleClosure(
    private val isBookClassesTab: Boolean,
    private val viewModel: MultiLocationSelectorViewModel,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (isBookClassesTab) {
            // With zero or one cached location, the title is that location's name or an empty
            // string. With three, it is the n_locations string formatted with "3".
            val title = if (viewModel.locationRepository.getCachedLocations().size <= 1)
                viewModel.locationRepository.getCachedLocations().firstOrNull()?.locationName.orEmpty()
            else
                context.getString(
                    R.string.n_locations,
                    viewModel.locationRepository.getCachedLocations().size.toString()
                )

            viewModel.mutableTitle.emit(title)
        } else {
            // The !! throws if no selected location is returned, so nothing is emitted.
            val selected = viewModel.getSelectedLocation.asSuspending()!!
            viewModel.mutableTitle.emit(selected.locationName)
        }
    }
}
