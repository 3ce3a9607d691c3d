// Stands in for com.mindbodyonline.pickaspot.domain.usecase.PickASpotLoader (Pick-a-Spot library): loads a class's spot map.
// The studios this app serves here have no spot maps, so every class answers Unavailable.
package com.mindbodyonline.pickaspot.domain.usecase

import com.mindbodyonline.pickaspot.domain.PickASpotResult
import com.mindbodyonline.pickaspot.domain.SpotReservation

class PickASpotLoader {
    suspend fun load(classInstanceId: String, classLocation: String): PickASpotResult = PickASpotResult.Unavailable

    /** The member's reservation in a visit; none without a spot map. */
    suspend fun loadReservation(visitId: String, classLocation: String): SpotReservation? = null
}
