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
