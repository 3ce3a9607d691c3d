package app.time.format

import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/** Date and time patterns of the app's servers and screens. */
object DateFormats {
    /** The schedule's day, e.g. "Tuesday, March 3". */
    fun weekdayDate(): DateTimeFormatter = DateTimeFormatter.ofPattern("EEEE, MMMM d")

    /** The schedule's day in short, e.g. "Mar 3". */
    fun shortDate(): DateTimeFormatter = DateTimeFormatter.ofPattern("MMM d")

    /** The schedule's day header, e.g. "Tuesday, Mar 3, 2026". */
    fun dateHeader(): DateTimeFormatter = DateTimeFormatter.ofPattern("EEEE, MMM d, yyyy")

    /** Date plus time of day of the business API's class answers, e.g. "2026-12-11 18:00:00". */
    fun dateTimePattern(): String = "yyyy-MM-dd HH:mm:ss"
}
