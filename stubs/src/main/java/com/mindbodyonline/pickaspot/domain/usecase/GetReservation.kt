// Stands in for com.mindbodyonline.pickaspot.domain.usecase.GetReservation (Pick-a-Spot library): a client's spot
// reservations in several classes at once, through the library's loader.
package com.mindbodyonline.pickaspot.domain.usecase

import com.mindbodyonline.pickaspot.domain.ClassInstanceId
import com.mindbodyonline.pickaspot.domain.ClassLocation
import com.mindbodyonline.pickaspot.domain.SpotReservation

class GetReservation(private val loader: PickASpotLoader) {
    suspend operator fun invoke(clientId: String, classes: Map<ClassInstanceId, ClassLocation>): Map<ClassInstanceId, SpotReservation> =
        classes.mapNotNull { (classInstanceId, location) ->
            loader.loadReservation(classInstanceId.value, location.siteId.value)?.let { classInstanceId to it }
        }.toMap()
}
