// Stands in for com.mindbodyonline.pickaspot.domain.usecase.PickASpotLoader (Pick-a-Spot library): loads a class's spot map.
package com.mindbodyonline.pickaspot.domain.usecase

import com.mindbodyonline.pickaspot.api.PickASpotApi
import com.mindbodyonline.pickaspot.domain.PickASpotResult
import com.mindbodyonline.pickaspot.domain.SpotReservation

class PickASpotLoader(private val api: PickASpotApi) {
    /** The class's free spots; Unavailable when the class has no spot map. */
    suspend fun load(classInstanceId: String, classLocation: String): PickASpotResult {
        val spots = api.spotMap(classInstanceId).spots
        return if (spots.isEmpty()) PickASpotResult.Unavailable else PickASpotResult.SpotResult(spots.count { !it.taken })
    }

    /** The member's reservation in a visit; null when the visit holds no spot. */
    suspend fun loadReservation(visitId: String, classLocation: String): SpotReservation? {
        val reservation = api.reservationOfVisit(visitId).takeIf { it.isSuccessful }?.body() ?: return null
        return SpotReservation(
            spotId = reservation.spotId.orEmpty(),
            flattenedSpotName = reservation.spotNumber,
            displayedBuyTwoGetTwo = null,
            discountedPriceString = null,
            status = if (reservation.status == "CONFIRMED") SpotReservation.Status.CONFIRMED else SpotReservation.Status.PENDING,
        )
    }
}
