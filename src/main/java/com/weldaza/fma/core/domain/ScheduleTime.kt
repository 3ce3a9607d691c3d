package com.weldaza.fma.core.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.time.LocalDate
import java.time.ZonedDateTime

/** When a class takes place: a whole day, or a start and end time in the studio's zone. */
sealed class ScheduleTime : Parcelable {

    /** The day it takes place (the start's day). */
    val startDate: LocalDate
        get() = when (this) {
            is AllDay -> date
            is ClassTimeScheduled -> startTime.toLocalDate()
        }

    @Parcelize
    data class AllDay(val date: LocalDate) : ScheduleTime()

    @Parcelize
    data class ClassTimeScheduled(val startTime: ZonedDateTime, val endTime: ZonedDateTime) : ScheduleTime() {
        val start: ZonedDateTime get() = startTime
        val end: ZonedDateTime get() = endTime
        val startDateTime: ZonedDateTime get() = startTime
        val endDateTime: ZonedDateTime get() = endTime
        val zonedDateTime: ZonedDateTime get() = startTime
        val dateTime: ZonedDateTime get() = startTime
        val date: LocalDate get() = startTime.toLocalDate()
    }
}
