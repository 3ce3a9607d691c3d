// Stands in for com.mindbodyonline.pickaspot.domain.SpotState (Pick-a-Spot library): the state of a reserved spot.
package com.mindbodyonline.pickaspot.domain

data class SpotState(val spotNumber: String?, val bookable: Boolean) {
    fun hasSameBookability(other: SpotState): Boolean = bookable == other.bookable
}
