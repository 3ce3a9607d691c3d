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
            val title = if (viewModel.getLocationRepository().getCachedLocations().size <= 1)
                viewModel.getLocationRepository().getCachedLocations().firstOrNull()?.locationName.orEmpty()
            else
                context.getString(
                    R.string.n_locations,
                    viewModel.getLocationRepository().getCachedLocations().size.toString()
                )

            viewModel.getMutableTitle().emit(title)
        } else {
            val selected = viewModel.getSelectedLocationUseCase().invoke()
            viewModel.getMutableTitle().emit(selected.locationName)
        }
    }
}
