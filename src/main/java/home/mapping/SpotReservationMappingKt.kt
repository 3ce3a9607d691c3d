/*
 * Turns an optional spot reservation into payment state. Null gives None; otherwise Reserved
 * carries the spot name, offer flag, price text and whether the status is CONFIRMED.
 */
package home.mapping

import com.weldaza.fma.feature.home.presentation.PaymentState
import com.mindbodyonline.pickaspot.domain.SpotReservation

/** Maps class spot reservation data to presentation spot state. */
internal fun SpotReservation?.toReservationState(): PaymentState {
    return if (this == null) {
        PaymentState.None
    } else {
        PaymentState.Reserved(
            flattenedSpotName,
            displayedBuyTwoGetTwo,
            discountedPriceString,
            status == SpotReservation.Status.CONFIRMED
        )
    }
}
