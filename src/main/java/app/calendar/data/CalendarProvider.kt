/*
 * Reads and writes the device calendar through the calendar content provider, using the
 * ContentResolver passed in. Calendars are listed as id and display-name pairs. Events are
 * inserted one at a time into a chosen calendar, and the ids returned can be passed to
 * addReminders to attach one alert reminder per event. Deletion matches events by title, start and
 * end rather than by id. A failure on a single row is swallowed, so callers get back only the ids
 * that succeeded.
 */
package app.calendar.data

import android.content.ContentResolver
import android.content.ContentUris
import android.database.Cursor
import android.net.Uri
import android.provider.CalendarContract
import androidx.core.content.contentValuesOf
import app.calendar.model.CalendarEvent
import app.calendar.model.CalendarInfo
import app.calendar.source.CalendarDataSource

class CalendarProvider(private val contentResolver: ContentResolver) : CalendarDataSource {
    override suspend fun getCalendars(): List<CalendarInfo> {
        val calendars = mutableListOf<CalendarInfo>()
        var cursor: Cursor? = null
        try {
            // The projection order fixes the column indexes: 0 is the id and 1 is the display
            // name, as read below.
            cursor = contentResolver.query(
                Uri.parse("content://com.android.calendar/calendars"),
                arrayOf("_id", "calendar_displayName"),
                null,
                null,
                null
            )
            // A null cursor leaves the list empty rather than throwing.
            cursor?.let {
                while (it.moveToNext()) {
                    calendars.add(
                        CalendarInfo(
                            calendarId = it.getLong(0),
                            displayName = it.getString(1)
                        )
                    )
                }
            }
        } finally {
            // Closing in finally releases the cursor even if reading a row throws.
            cursor?.close()
        }
        return calendars
    }

    override suspend fun insertEvents(
        calendarId: Long,
        calendarEvents: List<CalendarEvent>,
    ): List<Long> {
        val insertedEventIds = mutableListOf<Long>()
        // Each event is inserted separately with hasAlarm set to 1, so a failure affects only that
        // event.
        calendarEvents.forEach { calendarEvent ->
            // Events
            val insertedEventId = try {
                val eventUri = contentResolver.insert(
                    Uri.parse("content://com.android.calendar/events"),
                    contentValuesOf(
                        "calendar_id" to calendarId,
                        "title" to calendarEvent.title,
                        "eventLocation" to calendarEvent.location,
                        "description" to calendarEvent.description,
                        "allDay" to calendarEvent.allDay,
                        "dtstart" to calendarEvent.startTime,
                        "dtend" to calendarEvent.endTime,
                        "eventTimezone" to calendarEvent.timeZone,
                        "hasAlarm" to 1
                    )
                )
                // parseId reads the trailing numeric id from the returned row URI; a null URI
                // gives a null id.
                eventUri?.let { uri -> ContentUris.parseId(uri) }
            } catch (_: Exception) {
                null
            }
            insertedEventId?.let { eventId ->
                insertedEventIds.add(eventId)
            }
        }
        return insertedEventIds
    }

    /**
     * Returns the total number of deleted rows; one event can remove several rows if they share
     * its title, start and end.
     */
    override suspend fun deleteEvents(calendarEvents: List<CalendarEvent>): Int {
        return calendarEvents.map { calendarEvent ->
            contentResolver.delete(
                Uri.parse("content://com.android.calendar/events"),
                String.format(
                    "%s = ? and %s = ? and %s = ?",
                    CalendarContract.Events.TITLE,
                    CalendarContract.Events.DTSTART,
                    CalendarContract.Events.DTEND
                ),
                arrayOf(
                    calendarEvent.title,
                    calendarEvent.startTime.toString(),
                    calendarEvent.endTime.toString()
                )
            )
        }.sum()
    }

    override suspend fun addReminders(
        reminderTimeInMinutes: Int,
        calendarEventIds: List<Long>,
    ): List<Long> {
        val insertedReminderIds = mutableListOf<Long>()
        // Every event id gets a reminder with the same lead time, and failures are dropped just as
        // they are for event inserts.
        calendarEventIds.forEach { calendarEventId ->
            // Reminders
            val insertedReminderId = try {
                val reminderUri = contentResolver.insert(
                    Uri.parse("content://com.android.calendar/reminders"),
                    contentValuesOf(
                        "event_id" to calendarEventId,
                        "method" to REMINDER_METHOD_ALERT,
                        "minutes" to reminderTimeInMinutes
                    )
                )
                reminderUri?.let { uri -> ContentUris.parseId(uri) }
            } catch (_: Exception) {
                null
            }
            insertedReminderId?.let { reminderId ->
                insertedReminderIds.add(reminderId)
            }
        }

        return insertedReminderIds
    }

    companion object {
        /**
         * Written into each reminder's method column; it equals the platform value for an alert
         * reminder.
         */
        const val REMINDER_METHOD_ALERT = 1
    }
}
