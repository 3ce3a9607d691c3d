package com.weldaza.fma.feature.book

import com.weldaza.fma.core.domain.ClassEntity

/** What a booking confirmation is about; [name] is the family member's first name when booked for one. */
sealed class BookingSuccessType {
    /** A confirmation that offers to invite a friend. */
    interface Shareable

    data class Appointment(val appointment: com.weldaza.fma.model.Appointment, val name: String?) : BookingSuccessType()

    data class ClassBooked(val classEntity: ClassEntity, val name: String?) : BookingSuccessType(), Shareable

    data class MultipleClasses(val classes: List<ClassEntity>, val summary: String) : BookingSuccessType()
}
