package com.weldaza.fma.services

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.weldaza.fma.geofence.CheckInNotificationData
import com.weldaza.fma.model.views.ReviewEvent
import json.JsonHelper

/**
 * Sets the alarms [AlarmReceiver] turns into notifications: the check-in reminder before a booked class starts and
 * the review prompt after it ends. An alarm set again for the same class replaces the earlier one; a cancelled
 * booking's alarms are removed.
 */
object AlarmScheduler {

    @JvmStatic
    fun scheduleCheckInReminder(context: Context, data: CheckInNotificationData, classId: Long, atMillis: Long) {
        val intent = Intent(context, AlarmReceiver::class.java)
            .setAction(AlarmReceiver.ACTION_CHECK_IN)
            .putExtra("check_in_data", data)
        set(context, intent, classId, atMillis)
    }

    @JvmStatic
    fun scheduleReviewPrompt(context: Context, event: ReviewEvent, atMillis: Long) {
        val intent = Intent(context, AlarmReceiver::class.java)
            .setAction(AlarmReceiver.ACTION_REVIEW)
            .putExtra("ReviewEvent", JsonHelper.toJson(event))
        set(context, intent, event.eventId.toLong(), atMillis)
    }

    /** Removes the check-in reminder and review prompt of class [classId] (its booking was cancelled). */
    @JvmStatic
    fun cancelClassAlarms(context: Context, classId: Long) {
        val alarmManager = context.getSystemService(AlarmManager::class.java) ?: return
        listOf(AlarmReceiver.ACTION_CHECK_IN, AlarmReceiver.ACTION_REVIEW).forEach { action ->
            val intent = Intent(context, AlarmReceiver::class.java).setAction(action)
            PendingIntent.getBroadcast(
                context, requestCode(classId, action), intent, PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
            )?.let { alarmManager.cancel(it); it.cancel() }
        }
    }

    private fun requestCode(id: Long, action: String?): Int = (id xor action.hashCode().toLong()).toInt()

    private fun set(context: Context, intent: Intent, id: Long, atMillis: Long) {
        if (atMillis <= System.currentTimeMillis()) return
        val alarmManager = context.getSystemService(AlarmManager::class.java) ?: return
        val pendingIntent = PendingIntent.getBroadcast(
            context, requestCode(id, intent.action), intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        alarmManager.set(AlarmManager.RTC_WAKEUP, atMillis, pendingIntent)
    }
}
