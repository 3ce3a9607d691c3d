package app.time.format

import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.temporal.TemporalAccessor

/** Formats dates and times for the member. */
object DateFormatter {
    /** [temporal] in [formatter], by default as a short time of day, e.g. "6:30 PM". */
    fun format(temporal: TemporalAccessor, formatter: DateTimeFormatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)): String =
        formatter.format(temporal)

    /** The time of day of [temporal], in [zoneId] when it is a zoned time. */
    fun formatTime(temporal: TemporalAccessor, zoneId: ZoneId? = null): String {
        val inZone = if (temporal is ZonedDateTime && zoneId != null) temporal.withZoneSameInstant(zoneId) else temporal
        return format(inZone)
    }

    /** The day of [temporal] in [formatter]. */
    fun formatDate(temporal: TemporalAccessor, formatter: DateTimeFormatter): String = format(temporal, formatter)

    /** The time of day of [temporal] in [formatter]. */
    fun formatTime(temporal: TemporalAccessor, formatter: DateTimeFormatter): String = format(temporal, formatter)

    /** The times of day from [start] to [end]. */
    fun formatTimeRange(start: ZonedDateTime, end: ZonedDateTime): String = "${formatTime(start)} - ${formatTime(end)}"

    /** The times of day from [start] to [end] (only [start] without an end), both local times of [zoneId]. */
    fun formatLocalTimeRange(start: LocalDateTime, end: LocalDateTime?, zoneId: ZoneId?): String =
        listOfNotNull(start, end).joinToString(" - ") { formatTime(it.atZone(zoneId ?: ZoneId.systemDefault())) }
}
