package common

import java.text.DateFormat
import java.util.Date

/** Dates shown in lists (reviews). */
object DateFormats {
    fun formatDate(date: Date): String = DateFormat.getDateInstance(DateFormat.MEDIUM).format(date)
}
