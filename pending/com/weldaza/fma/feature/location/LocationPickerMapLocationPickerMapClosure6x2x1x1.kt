package com.weldaza.fma.feature.location

import booking.BookingLinkState
import com.weldaza.fma.core.domain.LocationEntity
import location.LocationPickerItemModel

/**
 * Click handler that focuses the map on the given [location] via [onFocusLocation]
 * and reports the click as handled.
 */
internal class LocationPickerMapLocationPickerMapClosure6x2x1x1(
    private val onFocusLocation: (LocationEntity) -> Unit,
    private val location: LocationPickerItemModel,
) : (BookingLinkState) -> Boolean {
    override fun invoke(it: BookingLinkState): Boolean {
        onFocusLocation(location.locationEntity)
        return true
    }
}
