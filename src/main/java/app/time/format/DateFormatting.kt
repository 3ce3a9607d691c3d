package app.time.format

import java.time.LocalDate
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/** The short zone name of a time, e.g. "PST". */
val shortZoneNameFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("zzz")

/** The app's default date pattern, e.g. "Mon, Jan 6". */
fun defaultDateFormat(): String = "EEE, MMM d"

fun formatLocalDate(date: LocalDate, pattern: String): String = date.format(DateTimeFormatter.ofPattern(pattern))

fun formatZonedDate(dateTime: ZonedDateTime, pattern: String): String = dateTime.format(DateTimeFormatter.ofPattern(pattern))

/** The time of day in the device's short style, e.g. "6:30 PM". */
fun formatTimeOfDay(dateTime: ZonedDateTime): String = dateTime.format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT))
