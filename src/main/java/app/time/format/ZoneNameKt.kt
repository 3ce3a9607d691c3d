package app.time.format

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime

/**
 * Returns a short display name for an instant at a specific timezone, or null
 * when the timezone id can't be resolved or its offset matches the system default zone.
 */
fun zoneNameAt(instant: Instant?, zoneId: String?): String? = try {
    zoneNameIfForeign(ZonedDateTime.ofInstant(instant, ZoneId.of(zoneId)))
} catch (_: Exception) {
    null
}

/**
 * Returns a display name when the given wall-clock time is in a zone whose
 * UTC offset differs from the caller's system default zone; otherwise null.
 */
fun zoneNameIfForeign(time: ZonedDateTime?): String? = try {
    if (time == null || time.offset == time.withZoneSameInstant(ZoneId.systemDefault()).offset) {
        null
    } else {
        time.shortZoneName()
    }
} catch (_: Exception) {
    null
}

fun zoneNameOf(time: LocalDateTime?, zoneId: String?): String? = try {
    zoneNameIfForeign(ZonedDateTime.of(time, ZoneId.of(zoneId)))
} catch (_: Exception) {
    null
}
