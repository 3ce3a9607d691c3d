package datetime

import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.format.TextStyle
import java.util.Locale

/** The date form of the profile schedule, e.g. "Mon, Jan 6". */
fun dateFormatter(): DateTimeFormatter = DateTimeFormatter.ofPattern("EEE, MMM d")

fun LocalDate.formatLocalDate(formatter: DateTimeFormatter): String? = runCatching { format(formatter) }.getOrNull()

fun ZonedDateTime.formatZonedDateTime(formatter: DateTimeFormatter): String? = runCatching { format(formatter) }.getOrNull()

/** The time from this to [end]: "1 hr 15 min", or spelled out ("1 hour 15 minutes") when [isString]. */
fun ZonedDateTime.formatBetween(end: ZonedDateTime, isString: Boolean = false): String {
    val minutes = Duration.between(this, end).toMinutes().coerceAtLeast(0)
    val hours = minutes / 60
    val rest = minutes % 60
    val parts = mutableListOf<String>()
    if (hours > 0) parts += if (isString) "$hours ${if (hours == 1L) "hour" else "hours"}" else "$hours hr"
    if (rest > 0 || hours == 0L) parts += if (isString) "$rest ${if (rest == 1L) "minute" else "minutes"}" else "$rest min"
    return parts.joinToString(" ")
}

/** The time of day of [dateTime] in the device's short style, or as "HH:mm" when not [localized]. */
fun formatClockTime(dateTime: ZonedDateTime, localized: Boolean): String? = runCatching {
    if (localized) dateTime.format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)) else dateTime.format(DateTimeFormatter.ofPattern("h:mm a"))
}.getOrNull()

/** The short name of zone [zoneId] at [instant] (e.g. "PST") when it differs from the device's zone; else empty. */
fun formatTargetZoneName(instant: Instant, zoneId: String): String {
    val zone = runCatching { ZoneId.of(zoneId) }.getOrNull() ?: return ""
    val device = ZoneId.systemDefault()
    if (zone.rules.getOffset(instant) == device.rules.getOffset(instant)) return ""
    return zone.getDisplayName(TextStyle.SHORT, Locale.getDefault())
}
