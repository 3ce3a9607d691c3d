package kf

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Formats of the legacy schedule model's date-time texts. */
object DateFormats {
    /** A schedule item's start or end (local date-time, ISO without zone). */
    val dateFormat get() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)

    fun formatDate(date: Date): String = dateFormat.format(date)
}
