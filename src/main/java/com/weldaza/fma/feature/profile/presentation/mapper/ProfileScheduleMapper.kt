/*
 * Turns a VisitEntity into the strings and action states that the profile schedule screens show:
 * PreviousVisitView for past visits and ProfileScheduleItem for schedule rows. Small extension
 * helpers each branch on the ScheduleTime or VisitDetails variant and return an empty string
 * rather than null. The two builders can therefore call them in any order, and no state is shared
 * between calls. Timed visits get a date, start clock, zone name and duration. All-day visits get
 * a date, a "to be decided" time and blanks elsewhere. Class-only data such as spot, substitute
 * and waitlist comes from the SecondaryVisitType branch.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import android.content.Context
import analytics.formatAnalyticsDate
import analytics.formatAnalyticsTime
import metrics.AppointmentMetrics
import datetime.dateFormatter
import datetime.formatBetween
import datetime.formatClockTime
import app.time.format.formatElapsedClock
import datetime.formatLocalDate
import datetime.formatTargetZoneName
import datetime.formatZonedDateTime
import com.weldaza.fma.core.domain.BookingState
import com.weldaza.fma.core.domain.Instructor
import com.weldaza.fma.core.domain.ScheduleTime
import com.weldaza.fma.core.domain.VisitDetails
import com.weldaza.fma.core.domain.VisitEntity
import com.weldaza.fma.core.domain.WaitlistState
import com.weldaza.fma.feature.profile.presentation.ActionState
import com.weldaza.fma.feature.profile.presentation.EmptyPassItem
import com.weldaza.fma.feature.profile.presentation.PreviousVisitView
import com.weldaza.fma.feature.profile.presentation.ProfileScheduleItem
import com.weldaza.fma.feature.profile.presentation.RatingState
import com.weldaza.fma.feature.profile.presentation.SpotInfo
import com.weldaza.fma.feature.profile.presentation.VisitEntityPresentationState
import com.weldaza.gethotyoga.R
import action.ActionButtonState as ScheduleAction
import java.time.LocalDate
import java.time.ZonedDateTime
import java.time.format.TextStyle
import java.util.Locale

/**
 * A masked instructor yields an empty label. The other three variants fill the same string
 * resource with a full name, and online classes take the presenter's name instead of staffInfo.
 */
internal fun VisitEntity.instructorLabel(context: Context): String = when (val instructor = staffState) {
    is Instructor.MaskedInstructor -> ""
    is Instructor.AssignedStaff -> context.getString(
        R.string.profile_schedule_visit_instructor,
        instructor.staffInfo.toFullName(),
    )
    is Instructor.ClassTypeOnline -> context.getString(
        R.string.profile_schedule_visit_instructor,
        instructor.presenter.toFullName(),
    )
    is Instructor.AssistantInstructor -> context.getString(
        R.string.profile_schedule_visit_instructor,
        instructor.staffInfo.toFullName(),
    )
}

/**
 * Only class visits of the secondary type carry appointment metrics; primary visits yield null.
 */
internal fun VisitEntity.getLocation(): AppointmentMetrics? {
    return when (val visitDetails = details) {
        is VisitDetails.SecondaryVisitType -> visitDetails.classVisitDetails.visitMetricsEntity
        else -> null
    }
}

/**
 * A timed class stays upcoming until its end time passes, so a class in progress still counts. An
 * all-day visit must be strictly after today's device date, so one dated today does not count.
 */
internal fun VisitEntity.isUpcoming(): Boolean = when (val time = dateTime) {
    is ScheduleTime.ClassTimeScheduled -> time.endTime.isAfter(ZonedDateTime.now())
    is ScheduleTime.AllDay -> time.date.isAfter(LocalDate.now())
}

internal fun VisitEntity.formatDate(): String {
    return when (val time = dateTime) {
        is ScheduleTime.AllDay -> time.date.formatLocalDate(
            dateFormatter(),
        )
        is ScheduleTime.ClassTimeScheduled -> time.startTime.formatZonedDateTime(
            dateFormatter(),
        )
    }.orEmpty()
}

/**
 * The flag is forwarded as isString. The builders call this twice, once each way, to fill
 * durationTime and durationDescription. Timed results are wrapped in parentheses and all-day
 * visits give "".
 */
internal fun VisitEntity.formatDurationText(isDurationDescription: Boolean = false): String {
    return when (val time = dateTime) {
        is ScheduleTime.ClassTimeScheduled -> "(${
            time.startTime.formatBetween(time.endTime, isString = isDurationDescription)
        })"
        is ScheduleTime.AllDay -> null
    }.orEmpty()
}

/**
 * Used only for the analytics time field, so all-day visits send an empty range.
 */
internal fun VisitEntity.formatTimeRange(): String {
    return when (val time = dateTime) {
        is ScheduleTime.ClassTimeScheduled -> formatElapsedClock(time.startTime, time.endTime)
        is ScheduleTime.AllDay -> ""
    }
}

/**
 * The start clock is formatted with localized set to false. All-day visits show the "time TBD"
 * string instead.
 */
internal fun VisitEntity.formatStartTime(context: Context): String {
    return when (val time = dateTime) {
        is ScheduleTime.ClassTimeScheduled -> formatClockTime(
            dateTime = time.startTime,
            localized = false,
        )
        is ScheduleTime.AllDay -> context.getString(R.string.enrollment_time_tbd)
    }.orEmpty()
}

/**
 * The zone name is resolved for the start instant in the location's time zone, not the device
 * zone.
 */
internal fun VisitEntity.formatTimeZone(): String {
    return when (val time = dateTime) {
        is ScheduleTime.ClassTimeScheduled -> formatTargetZoneName(
            time.startTime.toInstant(),
            location.timeZoneId.id,
        )
        is ScheduleTime.AllDay -> null
    }.orEmpty()
}

/**
 * Returns the full display name of the location's zone ID in the device locale for timed visits,
 * and "" for all-day ones.
 */
internal fun VisitEntity.getDayName(): String {
    return when (dateTime) {
        is ScheduleTime.ClassTimeScheduled -> {
            location.timeZoneId
                .getDisplayName(
                    TextStyle.FULL,
                    Locale.getDefault(),
                )
        }
        is ScheduleTime.AllDay -> null
    }.orEmpty()
}

/**
 * Builds the empty-state card with the header string, a blank subtitle and a clickable row
 * carrying the button label.
 */
internal fun VisitEntityPresentationState.DirectionHeader.createEmptyState(context: Context) =
    EmptyPassItem(
        title = context.getString(R.string.schedule_empty_header),
        subtitle = "",
        action = ActionState.ClickableRowAction(
            context.getString(R.string.profile_schedule_upcoming_empty_button_action_label),
        ),
    )

/**
 * The action comes from the rating state: ProfileOption gives no action, Pending offers Rate and
 * Rated offers Edit. The location metrics argument is passed by position.
 */
internal fun VisitEntity.toDetails(context: Context): PreviousVisitView = PreviousVisitView(
    date = formatDate(),
    time = formatStartTime(context),
    timeZone = formatTimeZone(),
    dayOfWeek = getDayName(),
    durationTime = formatDurationText(),
    durationDescription = formatDurationText(true),
    className = name,
    instructorName = instructorLabel(context),
    locationName = location.locationName,
    spotInfo = getReservationInfo(),
    action = when (ratingState) {
        is RatingState.ProfileOption -> ScheduleAction.None
        is RatingState.Pending -> ScheduleAction.Rate(context)
        is RatingState.Rated -> ScheduleAction.Edit(context)
    },
    currentRatingState = ratingState,
    timeAnalytics = formatTimeRange(),
    analyticsDate = formatAnalyticsDate(dateTime),
    analyticsTime = formatAnalyticsTime(dateTime),
    studioId = location.siteId,
    getLocation(),
    visitId = siteVisitId,
)

/**
 * Only class visits with a spot reservation get SpotInfo. Just the flattened spot name is filled,
 * while level and type stay null.
 */
internal fun VisitEntity.getReservationInfo(): SpotInfo? {
    val spotReservation = (details as? VisitDetails.SecondaryVisitType)
        ?.classVisitDetails?.spotReservation

    return spotReservation?.let {
        SpotInfo(
            level = null,
            spotNumber = it.flattenedSpotName,
            spotType = null,
        )
    }
}

internal fun VisitEntity.toScheduleItem(context: Context): ProfileScheduleItem {
    val classDetails = (details as? VisitDetails.SecondaryVisitType)?.classVisitDetails
    // Non-class visits, or classes without waitlisting data, default to NoWaitlist, so the payment
    // branch below treats them as not waitlisted.
    val waitlistState = classDetails?.waitlisting ?: WaitlistState.NoWaitlist.instance
    val waitlistPosition = (waitlistState as? WaitlistState.Waitlist)?.entity?.position ?: 0
    val waitlistText = when {
        // For example, a waitlist position of 3 gives "#3", while position 0 (not waitlisted)
        // gives "".
        waitlistPosition > 0 -> String.format(Locale.getDefault(), "#%1\$d", waitlistPosition)
        else -> ""
    }

    // A booked livestream class is joined from its row.
    val livestreamLink = (classDetails?.contentFormatEntity as? BookingState.Livestream)?.livestreamMeetingLink

    // Both visit variants supply a cancellability value, so every row gets a Cancel action.
    val cancelAction = ScheduleAction.Cancel(
        when (val visitDetails = details) {
            is VisitDetails.SecondaryVisitType -> visitDetails.classVisitDetails.cancellabilityStatus
            is VisitDetails.PrimaryVisitType -> visitDetails.visitDetails.cancellability
        },
        context,
    )
    // A join-livestream action appears only when the visit is not waitlisted and the link is
    // non-empty. A waitlisted livestream, or one with a blank link, gets no action.
    val payment = when (waitlistState) {
        is WaitlistState.NoWaitlist -> livestreamLink?.takeIf { it.isNotEmpty() }
            ?.let { ScheduleAction.LivestreamAction(it, context.getString(R.string.action_join_live_stream)) }
            ?: ScheduleAction.None
        else -> ScheduleAction.None
    }

    // isSubstitue falls back to false when the visit has no class details.
    return ProfileScheduleItem(
        date = formatDate(),
        time = formatStartTime(context),
        timeZone = formatTimeZone(),
        dayOfWeek = getDayName(),
        durationTime = formatDurationText(),
        durationDescription = formatDurationText(true),
        waitlistText = waitlistText,
        className = name,
        instructorName = instructorLabel(context),
        isSubstitue = classDetails?.substituteStaff ?: false,
        locationName = location.locationName,
        spotInfo = getReservationInfo(),
        cancelAction = cancelAction,
        payAction = payment,
    )
}
