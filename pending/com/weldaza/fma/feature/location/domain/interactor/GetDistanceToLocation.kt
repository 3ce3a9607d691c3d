package com.weldaza.fma.feature.location.domain.interactor

import android.content.Context
import com.weldaza.fma.core.domain.LocationEntity
import com.weldaza.fma.core.domain.SuspendInvoker
import com.weldaza.fma.feature.location.util.currentLatLng
import com.weldaza.fma.feature.location.util.distanceBetween
import com.google.android.gms.maps.model.LatLng

class GetDistanceToLocation(
    private val getSelectedLocation: GetSelectedLocation,
    private val context: Context,
) : SuspendInvoker<InitializeTrigger?, LocationDistances> {

    override suspend operator fun invoke(param: InitializeTrigger?): LocationDistances =
        param?.calculateDistances() ?: LocationDistances(emptyMap())

    private suspend fun InitializeTrigger.calculateDistances(): LocationDistances {
        val selectedLocation = getSelectedLocation.asSuspending()
        val distances = mutableMapOf<LocationEntity, String>()
        if (context.currentLatLng() == null && isFallbackAllowed()) return LocationDistances(emptyMap())
        forEach { location ->
            // Without a device position, distances are measured from the selected location.
            val userLocation = context.currentLatLng() ?: LatLng(
                selectedLocation.latitude,
                selectedLocation.longitude,
            )

            val distance = distanceBetween(
                userLocation.latitude,
                userLocation.longitude,
                location.latitude,
                location.longitude,
            )

            distances[location] = distance
        }
        return LocationDistances(distances)
    }
}
