/*
 * Breadcrumb for a gym picked from the location quick picker: the picked item's state, plus a
 * nullable region and favorite flag.
 */
package com.weldaza.fma.feature.navigation.domain.interactor

import androidx.compose.runtime.internal.StabilityInferred
import app.breadcrumb.Region
import location.LocationQuickPickerItemState

@StabilityInferred(parameters = 0)
data class SelectGymBreadcrumb(
    val gym: LocationQuickPickerItemState,
    val region: Region?,
    val isFavorite: Boolean?
)
