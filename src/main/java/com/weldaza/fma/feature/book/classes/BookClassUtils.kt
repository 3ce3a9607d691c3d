package com.weldaza.fma.feature.book.classes

import com.weldaza.fma.core.domain.BookingStatus
import com.weldaza.fma.core.domain.ClassEntity

/** Rules of the schedule's rows and days. */
object BookClassUtils {
    /** A row can be opened unless its class has ended or was cancelled. */
    fun isEnabled(classEntity: ClassEntity): Boolean =
        !classEntity.hasEnded && classEntity.bookabilityState != BookingStatus.Cancelled

    /** A day is bookable when one of its classes still takes bookings. */
    fun isBookable(classes: List<ClassEntity>): Boolean = classes.any {
        isEnabled(it) && (it.bookabilityState is BookingStatus.Available || it.bookabilityState is BookingStatus.BookablePaid)
    }
}
