package com.weldaza.fma.util

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import app.calendar.data.CalendarProvider
import app.calendar.model.CalendarEvent
import com.weldaza.fma.model.ClassSchedule
import com.weldaza.gethotyoga.R
import kotlinx.coroutines.runBlocking
import org.koin.java.KoinJavaComponent
import java.time.ZoneId
import java.util.Calendar

object CalendarUtils {
    /** Sets [calendar] to the start of its day. */
    @JvmStatic
    fun clearTime(calendar: Calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
    }

    /**
     * Writes course [schedule] (its first session, from its start date and times) to the device's first calendar and
     * says so in a dialog whose OK goes to [onDone]; without a calendar it says the course could not be added.
     */
    @JvmStatic
    fun addToCalendar(activity: Activity?, schedule: ClassSchedule?, onDone: DialogInterface.OnClickListener) {
        if (activity == null || schedule == null) return
        val provider = KoinJavaComponent.get<CalendarProvider>(CalendarProvider::class.java)
        val zone = ZoneId.systemDefault()
        val date = schedule.localStartDate
        // With no start time the event starts at midnight of the start date and is all-day; with
        // no end time it ends when it starts. For example, 09:00 to 10:30 gives a 90-minute event.
        val start = date?.let { d -> schedule.localStartTime?.let { d.atTime(it) } ?: d.atStartOfDay() }
        val end = date?.let { d -> schedule.localEndTime?.let { d.atTime(it) } ?: start }
        // runBlocking waits on the calling thread for the provider. With no start date or no
        // calendar, added is false.
        val added = start != null && end != null && runBlocking {
            val calendar = provider.getCalendars().firstOrNull() ?: return@runBlocking false
            val event = CalendarEvent(
                title = schedule.classDescription?.name.orEmpty(),
                location = schedule.location?.name.orEmpty(),
                description = schedule.classDescription?.description.orEmpty(),
                allDay = if (schedule.localStartTime == null) 1 else 0,
                startTime = start.atZone(zone).toInstant().toEpochMilli(),
                endTime = end.atZone(zone).toInstant().toEpochMilli(),
                timeZone = zone.id,
            )
            // It counts as added only if the provider returns at least one inserted event.
            provider.insertEvents(calendar.calendarId, listOf(event)).isNotEmpty()
        }
        // OK calls onDone only after a successful add; after a failure it just closes the dialog.
        AlertDialog.Builder(activity)
            .setMessage(if (added) R.string.class_added_to_calendar else R.string.calendar_add_failed)
            .setPositiveButton(R.string.ok, if (added) onDone else null)
            .show()
    }
}
