/*
 * Computes straight-line distances from the user to each requested location, keyed by entityId.
 * The start point is the device's current position, or, if that is absent and the request allows a
 * fallback, the coordinates of the location GetSelectedLocation resolves. Any missing input gives
 * an empty map instead of an error.
 */
package com.weldaza.fma.feature.location.domain.interactor

import android.content.Context
import com.weldaza.fma.core.domain.SuspendInvoker
import com.weldaza.fma.feature.location.util.currentLatLng
import com.weldaza.fma.feature.location.util.distanceBetween
import com.google.android.gms.maps.model.LatLng

class GetDistanceToLocation(
    private val getSelectedLocation: GetSelectedLocation,
    private val context: Context,
) : SuspendInvoker<DistanceRequest, LocationDistances> {

    /**
     * A null request gives an empty result instead of throwing.
     */
    override suspend operator fun invoke(parameters: DistanceRequest?): LocationDistances =
        parameters?.let { calculateDistances(it) } ?: LocationDistances(emptyMap())

    suspend fun calculateDistances(request: DistanceRequest): LocationDistances {
        val distances = mutableMapOf<Long, Double>()
        val deviceLocation = context.currentLatLng()
        // With no device position and no fallback allowed, this returns before the selected
        // location is queried.
        if (deviceLocation == null && !request.isFallbackAllowed()) return LocationDistances(emptyMap())
        // Without a device position, distances are measured from the selected location.
        val userLocation = deviceLocation
            ?: getSelectedLocation.asSuspending()?.let { LatLng(it.latitude, it.longitude) }
            ?: return LocationDistances(emptyMap())
        // If two locations share an entityId, the later one overwrites the earlier distance.
        request.locations.forEach { location ->
            distances[location.entityId] = distanceBetween(
                userLocation.latitude,
                userLocation.longitude,
                location.latitude,
                location.longitude,
            )
        }
        return LocationDistances(distances)
    }
}
