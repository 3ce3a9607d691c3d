package com.weldaza.fma.feature.book.presentation

import com.mindbodyonline.domain.VisitCancelStatus
import com.weldaza.fma.model.ScheduleItem

/** What the appointment screen shows: a slot to book, or a booked visit with its cancellability. */
sealed class AppointmentData {
    abstract val scheduleItem: ScheduleItem

    class Schedule(override val scheduleItem: ScheduleItem) : AppointmentData()

    class Visit(
        override val scheduleItem: ScheduleItem,
        val appointment: com.weldaza.fma.model.Visit,
        val cancelStatus: VisitCancelStatus,
    ) : AppointmentData()
}
