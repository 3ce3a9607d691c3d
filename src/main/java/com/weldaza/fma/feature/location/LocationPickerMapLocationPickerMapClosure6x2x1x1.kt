package com.weldaza.fma.feature.location

import com.google.android.gms.maps.model.Marker
import com.weldaza.fma.core.domain.WapLocationEntity
import location.LocationPickerItemModel

/**
 * Click handler that focuses the map on the given [location] via [onFocusLocation]
 * and reports the click as handled.
 */
internal class LocationPickerMapLocationPickerMapClosure6x2x1x1(
    private val onFocusLocation: (WapLocationEntity) -> Unit,
    private val location: LocationPickerItemModel,
) : (Marker) -> Boolean {
    override fun invoke(it: Marker): Boolean {
        onFocusLocation(location.locationEntity)
        return true
    }
}
