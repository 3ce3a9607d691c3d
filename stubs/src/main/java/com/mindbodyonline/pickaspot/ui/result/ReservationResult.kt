// Stands in for com.mindbodyonline.pickaspot.ui.result.ReservationResult (Pick-a-Spot library): what the spot map screen returns.
package com.mindbodyonline.pickaspot.ui.result

import java.io.Serializable

sealed class ReservationResult : Serializable {
    data class Reserved(val reservationId: String, val spotId: String) : ReservationResult()
    object Full : ReservationResult()
}
