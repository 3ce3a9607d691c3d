// Stands in for com.mindbodyonline.pickaspot.domain.usecase.ConfirmReservation (Pick-a-Spot library): reserves a spot for a visit.
package com.mindbodyonline.pickaspot.domain.usecase

import com.mindbodyonline.pickaspot.api.PickASpotApi

class ConfirmReservation(private val api: PickASpotApi) {
    /** Holds [spotId] for the booked visit; throws (HTTP 409) when another visit holds it. */
    suspend fun reserveSpot(reservationId: String, spotId: String, classInstanceId: String, classLocation: String, clientId: String, visitId: String): Boolean =
        api.confirm(reservationId, PickASpotApi.ReservationRequest(spotId, visitId, clientId)).status == "CONFIRMED"

    /** Holds the reservation's spot, or the first free one, for the booked visit. */
    suspend fun reserveAnySpot(reservationId: String, classLocation: String, visitId: String): Boolean =
        api.confirm(reservationId, PickASpotApi.ReservationRequest(null, visitId)).status == "CONFIRMED"
}
