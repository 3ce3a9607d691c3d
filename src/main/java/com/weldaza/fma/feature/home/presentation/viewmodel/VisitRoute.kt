package com.weldaza.fma.feature.home.presentation.viewmodel

/** The details screen of the next visit: its class, enrollment or appointment (visit [id], class or service [classId]). */
sealed class VisitRoute {
    data class Class(val id: Long, val classId: Long) : VisitRoute()
    data class Enrollment(val id: Long, val classId: Long) : VisitRoute()
    data class Appointment(val appointmentId: Long, val classId: Long) : VisitRoute()
}
