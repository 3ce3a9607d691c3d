package app.time.format

import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** Formats dates for the screens; null when the date cannot be written with that pattern. */
object DateFormatter {
    fun format(date: LocalDate, formatter: DateTimeFormatter): String? = runCatching { date.format(formatter) }.getOrNull()
}
