package app.calendar.model

/** A device calendar event for a class; times in epoch milliseconds, [allDay] 1 for an all-day event. */
data class CalendarEvent(
    val title: String,
    val location: String,
    val description: String,
    val allDay: Int,
    val startTime: Long,
    val endTime: Long,
    val timeZone: String,
)
