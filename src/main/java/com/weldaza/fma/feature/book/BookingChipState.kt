/*
 * Lists every booking chip state a class row can show; only Bookable and Waitlisted carry data,
 * namely seat counts and a queue position.
 */
package com.weldaza.fma.feature.book

sealed class BookingChipState {
    object Open : BookingChipState()
    object Closed : BookingChipState()
    object Booked : BookingChipState()
    object Cancelled : BookingChipState()
    data class Bookable(val available: Int, val total: Int) : BookingChipState()
    data class Waitlisted(val waitlistPosition: Int) : BookingChipState()
    object Unavailable : BookingChipState()
}
