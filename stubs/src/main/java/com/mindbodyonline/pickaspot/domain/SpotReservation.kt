// Stands in for com.mindbodyonline.pickaspot.domain.SpotReservation (the vendor's pick-a-spot library): a spot
// reserved in a class, with the names and prices the app shows.
package com.mindbodyonline.pickaspot.domain

data class SpotReservation(
    val spotId: String,
    val flattenedSpotName: String?,
    val displayedBuyTwoGetTwo: String?,
    val discountedPriceString: String?,
    val status: Status,
) {
    enum class Status { PENDING, CONFIRMED, CANCELLED }
}
