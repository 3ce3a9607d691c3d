/*
 * Represents a booking as one of three states: idle, an error with an optional message, or a
 * selected appointment visit.
 */
package com.weldaza.fma.core.domain

import com.mindbodyonline.domain.AppointmentTypeVisit

sealed class BookingState2 {
    class ErrorState(
        val message: String? = null
    ) : BookingState2()

    object Idle : BookingState2()

    class AppointmentSelected(
        val appointment: AppointmentTypeVisit
    ) : BookingState2()
}
