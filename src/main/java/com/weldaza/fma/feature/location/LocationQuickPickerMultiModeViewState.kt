/*
 * Screen state for the multi-mode quick picker; currentLocationId defaults to 0 and locationToLoad
 * to null.
 */
package com.weldaza.fma.feature.location

import location.LocationQuickPickerItemState

data class LocationQuickPickerMultiModeViewState(
    val loading: Boolean = false,
    val categorizedList: List<CategorizedLocationItems> = emptyList(),
    val currentLocationId: Long = 0,
    val locationToLoad: LocationQuickPickerItemState? = null,
)
