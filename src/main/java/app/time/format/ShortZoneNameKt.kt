package app.time.format

import java.time.ZonedDateTime

/**
 * Returns a short display name for a ZonedDateTime's timezone
 */
fun ZonedDateTime.shortZoneName(): String =
    format(shortZoneNameFormatter)
