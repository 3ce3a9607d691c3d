package dateformat

import app.time.format.DateFormats
import app.time.format.DateFormatter
import java.time.LocalDate
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/** The format of a class's day on its detail screen. */
fun dateFormat(): DateTimeFormatter = DateFormats.formatter()

fun formatDate(date: LocalDate, formatter: DateTimeFormatter): String = formatter.format(date)

fun formatDateTime(time: ZonedDateTime, formatter: DateTimeFormatter): String = formatter.format(time)

fun formatTime(time: ZonedDateTime): String = DateFormatter.format(time)

/** This day in [formatter]; null when it cannot be written with it. */
@JvmName("formatDateOf")
fun LocalDate.formatDate(formatter: DateTimeFormatter): String? = runCatching { formatter.format(this) }.getOrNull()

/** This moment in [formatter]; null when it cannot be written with it. */
@JvmName("formatDateTimeOf")
fun ZonedDateTime.formatDateTime(formatter: DateTimeFormatter): String? = runCatching { formatter.format(this) }.getOrNull()
