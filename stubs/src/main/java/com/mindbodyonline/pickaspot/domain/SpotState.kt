// Stands in for com.mindbodyonline.pickaspot.domain.SpotState (Pick-a-Spot library): the state of a reserved spot.
package com.mindbodyonline.pickaspot.domain

data class SpotState(val spotNumber: String?, val bookable: Boolean) {
    fun hasSameBookability(other: SpotState): Boolean = bookable == other.bookable
}

/** The state of the reserved spot: its name, and bookable once the reservation is confirmed. */
val SpotReservation.spotState: SpotState
    get() = SpotState(flattenedSpotName, status == SpotReservation.Status.CONFIRMED)
