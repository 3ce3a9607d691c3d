package com.weldaza.fma.core.domain

import com.weldaza.fma.model.Appointment

/** The outcome of booking an appointment. */
sealed class BookResult {
    class Booked(val appointment: Appointment) : BookResult()
    class Failed(val message: String) : BookResult()
    object InvalidTime : BookResult()
    /** The studio needs payment first: the member is sent to buy. */
    object Rescheduled : BookResult()
}
