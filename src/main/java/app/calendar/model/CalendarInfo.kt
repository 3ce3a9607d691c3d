package app.calendar.model

/** A calendar on the device. */
data class CalendarInfo(
    val calendarId: Long,
    val displayName: String,
)
