package timeconversion

import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Date
import net.time4j.PlainTime

/** This local date-time in the device's zone as a [Date]. */
fun LocalDateTime.toDate(): Date = Date.from(atZone(ZoneId.systemDefault()).toInstant())

/** The time of day of this [Date] in the device's zone. */
fun Date.toPlainTime(): PlainTime {
    val local = toInstant().atZone(ZoneId.systemDefault()).toLocalTime()
    return PlainTime.of(local.hour, local.minute)
}
