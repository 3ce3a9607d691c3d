/*
 * Declares suspend access to the device's calendars: listing them, inserting and deleting events,
 * and adding reminders a given number of minutes ahead to events named by id.
 */
package app.calendar.source

import app.calendar.model.CalendarEvent
import app.calendar.model.CalendarInfo

/** The device's calendars and their events. */
interface CalendarDataSource {
    suspend fun getCalendars(): List<CalendarInfo>

    suspend fun insertEvents(calendarId: Long, calendarEvents: List<CalendarEvent>): List<Long>

    suspend fun deleteEvents(calendarEvents: List<CalendarEvent>): Int

    suspend fun addReminders(reminderTimeInMinutes: Int, calendarEventIds: List<Long>): List<Long>
}
