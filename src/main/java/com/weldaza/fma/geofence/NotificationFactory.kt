/*
 * Builds and posts the app's reminder notifications, each of which opens the splash screen with
 * extras describing what to show. Every public show method fills an intent from startIntent and
 * hands it to show. show makes sure the channel exists, wraps the intent in a PendingIntent and
 * posts the notification under the type's id.
 */
package com.weldaza.fma.geofence

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import com.weldaza.fma.feature.splash.SplashActivity
import com.weldaza.fma.model.Visit
import com.weldaza.fma.model.views.ReviewEvent
import com.weldaza.fma.util.DeepLink
import com.weldaza.gethotyoga.R
import json.JsonHelper

/**
 * The notifications the app's alarms and geofences show. Each opens the app (its start screen) with what the
 * start hands on: a review prompt opens the review, a check-in reminder or a studio visit opens the check-in.
 */
object NotificationFactory {

    /**
     * Each id is both the notification id and the PendingIntent request code, so a new
     * notification of one type replaces the previous one of that type.
     */
    enum class NotificationType(val id: Int) {
        REVIEW(1001),
        NEW_CHECKIN(1002),
        CHECK_IN_REMINDER(1003),
    }

    /**
     * Every notification built here posts to this single channel.
     */
    const val CHANNEL_ID = "reminders"

    /** Asks the member to review the class [event] is about. */
    @JvmStatic
    fun showReviewNotification(context: Context, event: ReviewEvent) {
        // The review event travels as JSON text rather than as an object extra.
        val open = startIntent(context)
            .putExtra("StartAction", "visitReview")
            .putExtra("ReviewEvent", JsonHelper.toJson(event))
            .putExtra("AlarmReceiver.REVIEW", true)
        show(
            context, NotificationType.REVIEW,
            context.getString(R.string.notification_review_title),
            context.getString(R.string.notification_review_text, event.locationName.orEmpty()),
            open,
        )
    }

    /** The member is at the studio of a booked [visit]: offers its check-in. */
    @JvmStatic
    fun showVisitNotification(context: Context, visit: Visit, type: NotificationType) {
        val open = startIntent(context).putExtra("AlarmReceiver.EXTRA_VISIT_CHECK_IN", visit)
        show(
            context, type,
            context.getString(R.string.notification_geofence_title),
            context.getString(R.string.notification_geofence_text),
            open,
        )
    }

    /** The booked class of [data] starts soon: offers its check-in at its studio. */
    @JvmStatic
    fun showCheckInNotification(context: Context, data: CheckInNotificationData?) {
        // Null data posts nothing.
        if (data == null) return
        // The check-in URI carries the site and location ids as query parameters, alongside the
        // full data object as an extra.
        val open = startIntent(context)
            .putExtra("check_in_data", data)
            .setData(
                Uri.parse("fma://checkin").buildUpon()
                    .appendQueryParameter(DeepLink.SITE_ID, data.siteId.toString())
                    .appendQueryParameter(DeepLink.LOCATION_ID, data.locationId.toString())
                    .build()
            )
        show(
            context, NotificationType.CHECK_IN_REMINDER,
            context.getString(R.string.notification_check_in_title),
            context.getString(R.string.notification_check_in_text, data.className),
            open,
        )
    }

    /**
     * NEW_TASK lets a non-activity context, such as a receiver's, start the activity; CLEAR_TOP
     * closes any activities above a splash activity already in the task.
     */
    private fun startIntent(context: Context) = Intent(context, SplashActivity::class.java)
        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)

    private fun show(context: Context, type: NotificationType, title: String, text: String, open: Intent) {
        // Without a notification manager, nothing is shown.
        val manager = context.getSystemService(NotificationManager::class.java) ?: return
        // Creating a channel that already exists with this id does not add a second one, so
        // calling this on every show adds no duplicates.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, context.getString(R.string.notification_channel_reminders), NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent, so a tap
        // opens the latest content; a mutability flag is required when targeting Android 12 or
        // later.
        val pendingIntent = PendingIntent.getActivity(
            context, type.id, open, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // Auto-cancel removes the notification once it is tapped.
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(title)
            .setContentText(text)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()
        manager.notify(type.id, notification)
    }
}
