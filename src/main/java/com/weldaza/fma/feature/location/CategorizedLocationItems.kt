package com.weldaza.fma.feature.location

import location.LocationQuickPickerItemState

// Location items grouped under a single location category.
data class CategorizedLocationItems(
    val type: LocationCategory,
    val items: List<LocationQuickPickerItemState>,
)
