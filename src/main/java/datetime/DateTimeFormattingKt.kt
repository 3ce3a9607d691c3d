package datetime

import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.format.TextStyle
import java.util.Locale

/** This moment with [formatter], in the device's zone when [inDeviceZone], else in its own (the studio's). */
fun ZonedDateTime.formatDateTime(formatter: DateTimeFormatter, inDeviceZone: Boolean): String? = runCatching {
    (if (inDeviceZone) withZoneSameInstant(ZoneId.systemDefault()) else this).format(formatter)
}.getOrNull()

/** The time of day in the device's short style, e.g. "7:00 AM". */
fun LocalTime.formatTime(): String? = runCatching { format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)) }.getOrNull()

/** The short name of this moment's zone when it is not the device's zone (a class at a studio elsewhere). */
val ZonedDateTime.zoneNameIfForeign: String?
    get() = zone.takeIf { it.normalized() != ZoneId.systemDefault().normalized() }
        ?.getDisplayName(TextStyle.SHORT, Locale.getDefault())
