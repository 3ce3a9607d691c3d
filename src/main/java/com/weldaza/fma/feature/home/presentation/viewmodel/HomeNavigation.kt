package com.weldaza.fma.feature.home.presentation.viewmodel

/** Where a home module's visit leads: a class, an appointment or a booking's details. */
sealed class HomeNavigation {
    data class Detail(val classId: Long, val locationId: Long) : HomeNavigation()
    data class Schedule(val appointmentId: Long, val locationId: Long) : HomeNavigation()
    data class Reviews(val bookingId: Long, val locationId: Long) : HomeNavigation()
}
