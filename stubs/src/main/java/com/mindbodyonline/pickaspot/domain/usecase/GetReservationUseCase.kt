// Stands in for com.mindbodyonline.pickaspot.domain.usecase.GetReservationUseCase (Pick-a-Spot library): a visit's spot reservation.
package com.mindbodyonline.pickaspot.domain.usecase

import com.mindbodyonline.pickaspot.domain.SpotReservation

class GetReservationUseCase(private val loader: PickASpotLoader) {
    suspend operator fun invoke(visitId: String, classLocation: String): SpotReservation? = loader.loadReservation(visitId, classLocation)
}
