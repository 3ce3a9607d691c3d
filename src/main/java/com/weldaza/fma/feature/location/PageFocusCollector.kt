/*
 * Turns each emitted pager page index into a focus call with that page's location entity, skipped
 * while the list is empty or a scroll is running.
 */
package com.weldaza.fma.feature.location

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import com.weldaza.fma.core.domain.WapLocationEntity
import kotlinx.coroutines.flow.FlowCollector
import location.LocationPickerItemModel

/**
 * Collects pager page changes and focuses the map on the selected location.
 */
internal class PageFocusCollector(
    private val locations: State<List<LocationPickerItemModel>>,
    private val pagerState: PagerState,
    private val onFocusLocation: (WapLocationEntity) -> Unit,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) = onPageSelected(value)

    suspend fun onPageSelected(it: Int) {
        if (locations.value.isNotEmpty() && !pagerState.isScrollInProgress) {
            // The index must lie within the current list, as it is used directly.
            onFocusLocation(locations.value[it].locationEntity)
        }
    }
}
