/*
 * Turns an appointment, a class view or a class schedule into share text, and wraps that text in a
 * plain-text send chooser. The three builders each pick a string resource by booked state and
 * whether a start time is known. They fill it with formatted names, dates and times, and then all
 * pass the text to buildShareChooser. buildShareChooser logs one analytics event per call and sets
 * the app name as the subject.
 */
package app.share

import android.content.Context
import android.content.Intent
import android.text.Html

import com.weldaza.fma.feature.book.presentation.ClassShareView
import com.weldaza.fma.model.ClassSchedule
import com.weldaza.fma.model.ScheduleItem
import com.weldaza.fma.util.Analytics
import com.weldaza.gethotyoga.R

import app.time.format.DateFormats
import app.time.format.DateFormatter
import credentials.CredentialsManager

import java.time.Instant
import java.time.temporal.ChronoUnit

fun buildAppointmentShareIntent(
    ctx: Context, scheduleItem: ScheduleItem, isAppointmentBooked: Boolean
): Intent {
    // A missing session type or default length counts as zero. Zero means "derive the length from
    // the schedule item instead".
    val timeLength = scheduleItem.sessionType?.defaultTimeLength?.toLong() ?: 0
    val length: Long =
        if (timeLength == 0L) {
            val start = scheduleItem.localStartDateTime
            val end = scheduleItem.localEndDateTime
            if (start != null && end != null) {
                // For example, a local start of 10:00 and a local end of 10:45 give 45 minutes. If
                // either end is missing, the length stays 0.
                ChronoUnit.MINUTES.between(start, end)
            } else {
                0L
            }
        } else {
            timeLength
        }
    val durationString = ctx.getString(R.string.visit_duration_min, length)
    val dateString =
        scheduleItem.localStartDateTime?.let {
            DateFormatter.format(it, DateFormats.date())
        } ?: Instant.now()
    // The zone only affects the time string; the date is formatted without it.
    val timeZoneId = CredentialsManager.getInstance(ctx).timeZoneId
    val timeString =
        scheduleItem.localStartDateTime?.let {
            DateFormatter.formatTime(
                temporal = it, zoneId = timeZoneId
            )
        } ?: Instant.now()

    // The booked template takes no duration, so it has four arguments. The not-booked template
    // inserts durationString before the date.
    val text = if (isAppointmentBooked) {
        String.format(
            ctx.getString(R.string.share_booked_appointment),
            scheduleItem.sessionType?.name,
            scheduleItem.location?.name,
            dateString,
            timeString
        )
    } else {
        String.format(
            ctx.getString(R.string.share_not_booked_appointment),
            scheduleItem.sessionType?.name,
            scheduleItem.location?.name,
            durationString,
            dateString,
            timeString
        )
    }

    return buildShareChooser(ctx, text)
}

fun buildClassShareIntent(
    ctx: Context, classShareView: ClassShareView?, isInviteAFriendEnabled: Boolean
): Intent {
    // A null view yields null share text, which is put as the EXTRA_TEXT unchanged.
    val text = if (classShareView == null) {
        null
    } else {
        when {
            // This check comes first, so a blank time always uses a TBD template, even when
            // invite-a-friend is enabled. A null deep link still leaves a trailing space.
            classShareView.startFormattedTime.isBlank() -> {
                val resId = if (classShareView.booked) {
                    R.string.share_class_booked_tbd
                } else {
                    R.string.share_class_not_booked_tbd
                }

                ctx.getString(
                    resId,
                    classShareView.className,
                    classShareView.locationName,
                    classShareView.startFormattedDate
                ) + " " + (classShareView.classDeepLink ?: "")
            }

            // Reached only when the time is present. Invite wording applies only to booked
            // classes.
            isInviteAFriendEnabled && classShareView.booked -> {
                ctx.getString(
                    R.string.share_class_booked_invite_friend,
                    classShareView.className,
                    classShareView.locationName,
                    classShareView.startFormattedDate,
                    classShareView.startFormattedTime
                ) + " " + (if (classShareView.classDeepLink != null) ctx.getString(R.string.share_class_app_links) + " " + classShareView.classDeepLink else "")
            }

            else -> {
                val resId = if (classShareView.booked) {
                    R.string.share_class_booked
                } else {
                    R.string.share_class_not_booked
                }

                ctx.getString(
                    resId,
                    classShareView.className,
                    classShareView.locationName,
                    classShareView.startFormattedDate,
                    classShareView.startFormattedTime
                ) + " " + (classShareView.classDeepLink ?: "")
            }
        }
    }

    return buildShareChooser(ctx, text)
}

fun buildClassScheduleShareIntent(ctx: Context, classSchedule: ClassSchedule): Intent {
    // Parsing as HTML turns any markup or entities in the class name into plain text. A null name
    // becomes an empty string.
    val className = Html.fromHtml(
        classSchedule.classDescription?.name.orEmpty(), Html.FROM_HTML_MODE_LEGACY
    ).toString()

    val locationName = classSchedule.location?.name

    val dateString = classSchedule.localStartDate?.let { DateFormatter.format(it, DateFormats.date()) }

    val timeString = classSchedule.localStartTime?.let { DateFormatter.format(it) }

    // A missing start time selects the TBD template. The date and location may still be null here.
    val text = if (timeString == null) {
        ctx.getString(R.string.share_class_not_booked_tbd, className, locationName, dateString)
    } else {
        ctx.getString(
            R.string.share_class_not_booked, className, locationName, dateString, timeString
        )
    }

    return buildShareChooser(ctx, text)
}

/* A course's time is its studio's local session time (a course without one is shared as TBD). */
fun buildShareChooser(ctx: Context, body: String?): Intent {
    Analytics.instance().logEvent("Share")

    val sendIntent = Intent().apply {
        action = Intent.ACTION_SEND
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, body)
        putExtra(Intent.EXTRA_SUBJECT, ctx.getString(R.string.bma_app_name))
    }
    // A null chooser title leaves the system's default chooser heading.
    return Intent.createChooser(sendIntent, null)
}
