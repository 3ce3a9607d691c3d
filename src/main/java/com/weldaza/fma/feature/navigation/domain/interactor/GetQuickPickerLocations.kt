/*
 * Returns every studio the pickers can list, together with the selected studio, and fails when no
 * studio is selected.
 */
package com.weldaza.fma.feature.navigation.domain.interactor

import app.request.LocationsRequest
import com.weldaza.fma.core.domain.WapLocationEntity
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation

/** The studios the location pickers offer, with the selected studio among them. */
class GetQuickPickerLocations(
    private val getWapLocationsV2: GetWapLocationsV2,
    private val getSelectedLocation: GetSelectedLocation,
) {
    data class QuickPickerLocations(val locations: List<WapLocationEntity>, val selectedLocation: WapLocationEntity)

    suspend operator fun invoke(): QuickPickerLocations {
        /**
         * checkNotNull throws IllegalStateException with this message, so callers get an exception
         * rather than a result when nothing is selected; no locations are fetched in that case.
         */
        val selected = checkNotNull(getSelectedLocation.asSuspending()) { "No studio is selected" }
        /**
         * The list keeps the order GetWapLocationsV2 gives it: favourites, then nearest, then by
         * name.
         */
        return QuickPickerLocations(getWapLocationsV2(LocationsRequest(Int.MAX_VALUE)), selected)
    }
}
