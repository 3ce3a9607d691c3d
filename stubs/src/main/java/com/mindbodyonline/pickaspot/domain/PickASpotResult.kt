// Stands in for com.mindbodyonline.pickaspot.domain.PickASpotResult (Pick-a-Spot library): whether a class has a spot map.
package com.mindbodyonline.pickaspot.domain

sealed class PickASpotResult {
    /** The class has a spot map with [availableSpots] free spots. */
    data class SpotResult(val availableSpots: Int) : PickASpotResult()

    object Available : PickASpotResult()

    object Unavailable : PickASpotResult()
}
