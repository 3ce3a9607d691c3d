// Stands in for com.mindbodyonline.pickaspot.domain.usecase.ConfirmReservation (Pick-a-Spot library): reserves a spot for a visit.
// Without spot maps there is nothing to reserve, so a reservation fails.
package com.mindbodyonline.pickaspot.domain.usecase

class ConfirmReservation {
    suspend fun reserveSpot(reservationId: String, spotId: String, classInstanceId: String, classLocation: String, clientId: String, visitId: String): Boolean =
        throw IllegalStateException("The class has no spot map")

    suspend fun reserveAnySpot(reservationId: String, classLocation: String, visitId: String): Boolean =
        throw IllegalStateException("The class has no spot map")
}
