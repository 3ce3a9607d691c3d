/*
 * Date helpers that snap a LocalDate to month or locale week boundaries, or widen it to a
 * LocalDateTime at the start or end of its day.
 */
package com.weldaza.fma.util

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.temporal.WeekFields
import java.util.Locale

fun LocalDate.getFirstDayOfMonth(): LocalDate = this.withDayOfMonth(1)

/**
 * Value 1 is the default locale's first weekday, for example Sunday in a Sunday-first locale.
 */
fun LocalDate.getStartOfWeek(): LocalDate =
    with(
        WeekFields.of(Locale.getDefault()).dayOfWeek(), 1
    )

fun LocalDate.getEndOfWeek(): LocalDate =
    with(
        WeekFields.of(Locale.getDefault()).dayOfWeek(), 7
    )

fun LocalDate.getStartOfNextWeek() : LocalDate {
    return this.getEndOfWeek().plusDays(1)
}

/**
 * Built from now(), so the current nanosecond is kept after the seconds are set.
 */
fun LocalDate.toEndOfDay(): LocalDateTime {
    return LocalDateTime.now()
        .withYear(year)
        .withMonth(monthValue)
        .withDayOfMonth(dayOfMonth)
        .withHour(23)
        .withMinute(59)
        .withSecond(59)
}

fun LocalDate.toStartOfDay(): LocalDateTime {
    return LocalDateTime.now()
        .withYear(year)
        .withMonth(monthValue)
        .withDayOfMonth(dayOfMonth)
        .withHour(0)
        .withMinute(0)
        .withSecond(0)
}
