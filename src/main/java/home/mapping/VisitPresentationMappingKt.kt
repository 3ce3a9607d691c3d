/*
 * Converts the home screen's domain visit entities into presentation states for the last and next
 * visit, and supplies the date and time text they show. Past appointment and class visits become
 * LastVisitState with a friendly end text. Upcoming ones become NextVisitState, taking booking,
 * cancellation and payment states from the sibling mapping functions. Schedule times flow through
 * formatDate and formatTime, and both give empty text for all-day schedules. Staff names come from
 * toDisplayName and are null when the instructor is masked.
 */
package home.mapping

import app.time.format.defaultDateFormat
import app.time.format.formatLocalDate
import app.time.format.formatTimeOfDay
import app.time.format.formatZonedDate
import app.time.format.zoneNameOf
import com.weldaza.fma.Application
import com.weldaza.fma.core.domain.BookingState
import com.weldaza.fma.core.domain.HomeEntity
import com.weldaza.fma.core.domain.ScheduleTime
import com.weldaza.fma.feature.home.presentation.LastVisitState
import com.weldaza.fma.feature.home.presentation.NextVisitState
import com.weldaza.fma.feature.home.presentation.PaymentState
import com.weldaza.fma.feature.home.presentation.VisitType
import com.weldaza.gethotyoga.R
import com.mindbodyonline.domain.ProgramType
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/** Maps home visit domain entities to presentation visit models. */
internal fun ScheduleTime.formatDate(): String {
    // All-day schedules have no date text here, and timed ones use the medium localized date
    // style.
    return when (this) {
        is ScheduleTime.AllDay -> ""
        is ScheduleTime.ClassTimeScheduled -> dateTime.formatMediumDate()
    }
}

/**
 * The formatter uses the default locale, so the same date renders differently across device
 * languages.
 */
internal fun ZonedDateTime.formatMediumDate(): String {
    return format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))
}

/**
 * Timed schedules show a short localized time plus a zone abbreviation, and all-day schedules show
 * nothing.
 */
internal fun ScheduleTime.formatTime(): String {
    return when (this) {
        is ScheduleTime.AllDay -> ""
        is ScheduleTime.ClassTimeScheduled -> dateTime.formatDateTime()
    }
}

/**
 * Joins the short localized time and the zone abbreviation with a space. When zoneNameOf returns
 * null, the result is the time followed by a trailing space.
 */
internal fun ZonedDateTime.formatDateTime(): String {
    val timeText = format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT))
    val zoneAbbrev = zoneNameOf(toLocalDateTime(), zone?.id)
    return "$timeText ${zoneAbbrev.orEmpty()}"
}

/**
 * Appointments carry no spot reservation, so payment is None. friendlyEnd joins the date and
 * either the time of day or the time-to-be-decided string with a middle dot. That all-day branch
 * reads its text through the Application singleton, so this mapping needs the application instance
 * to exist.
 */
internal fun HomeEntity.LastAppointmentVisitEntity.toAppointmentVisit(): LastVisitState {
    return LastVisitState(
            id = visitId,
            visitType = VisitType.APPOINTMENT,
            siteId = scheduleInstance.location.siteId.toLong(),
            scheduleId = scheduleInstance.id,
            staffName = scheduleInstance.staff.toDisplayName(),
            description = scheduleInstance.name,
            friendlyEnd = when (val time = scheduleInstance.scheduleTime) {
                is ScheduleTime.AllDay ->
                    "${formatLocalDate(time.date, defaultDateFormat())} · ${Application.instance().getString(R.string.enrollment_time_tbd)}"

                is ScheduleTime.ClassTimeScheduled ->
                    "${
                        formatZonedDate(
                            time.dateTime,
                            defaultDateFormat()
                        )
                    } · ${formatTimeOfDay(time.dateTime)}"
            },
            reviewId = review?.reviewId,
            rating = review?.rating,
            text = review?.body,
            paymentState = PaymentState.None,
            scheduleDuration = scheduleInstance.duration,
            dateFormatted = scheduleInstance.scheduleTime.formatDate(),
            timeFormatted = scheduleInstance.scheduleTime.formatTime(),
        )
}

/**
 * Mirrors toAppointmentVisit, but reads site and staff from the class schedule and instructor, and
 * maps the class's spot reservation to payment state.
 */
internal fun HomeEntity.LastClassVisitEntity.toClassVisit(): LastVisitState {
    return LastVisitState(
            id = visitId,
            visitType = VisitType.CLASS,
            siteId = scheduleInstance.classSchedule.siteId.toLong(),
            scheduleId = scheduleInstance.classInstanceId,
            staffName = scheduleInstance.instructor.toDisplayName(),
            description = scheduleInstance.name,
            friendlyEnd = when (val time = scheduleInstance.scheduleTime) {
                is ScheduleTime.AllDay ->
                    "${formatLocalDate(time.date, defaultDateFormat())} · ${Application.instance().getString(R.string.enrollment_time_tbd)}"

                is ScheduleTime.ClassTimeScheduled ->
                    "${
                        formatZonedDate(
                            time.dateTime,
                            defaultDateFormat()
                        )
                    } · ${formatTimeOfDay(time.dateTime)}"
            },
            reviewId = review?.reviewId,
            rating = review?.rating,
            text = review?.body,
            paymentState = scheduleInstance.spotReservation.toReservationState(),
            scheduleDuration = scheduleInstance.duration,
            dateFormatted = scheduleInstance.scheduleTime.formatDate(),
            timeFormatted = scheduleInstance.scheduleTime.formatTime(),
        )
}

/**
 * Upcoming appointments are always in person with no payment state. Status and cancellability go
 * through toPresentationState and toCancellationState.
 */
internal fun HomeEntity.NextAppointmentVisitEntity.toVisitSummary(): NextVisitState {
    return NextVisitState(
            id = visitId,
            visitType = VisitType.APPOINTMENT,
            scheduleId = scheduleInstance.id,
            bookingState = BookingState.InPerson,
            name = scheduleInstance.name,
            locationName = scheduleInstance.location.locationName,
            siteName = scheduleInstance.location.siteName,
            scheduleTime = scheduleInstance.scheduleTime,
            siteId = scheduleInstance.location.siteId,
            locationId = scheduleInstance.location.locationId,
            staffName = scheduleInstance.staff.toDisplayName(),
            bookingStatus = enrollmentStatus.toPresentationState(),
            cancellationState = cancellabilityStatus.toCancellationState(),
            paymentState = PaymentState.None,
        )
}

/**
 * Classes whose program type is ENROLLMENT are labelled ENROLLMENT, and all others CLASS. Booking
 * state comes from the schedule instance, and status goes through toEnrollmentState so waitlist id
 * and position reach the UI.
 */
internal fun HomeEntity.NextClassVisitEntity.toEnrollmentSummary(): NextVisitState {
    return NextVisitState(
            id = visitId,
            visitType = if (scheduleInstance.programType == ProgramType.ENROLLMENT) VisitType.ENROLLMENT else VisitType.CLASS,
            scheduleId = scheduleInstance.classInstanceId,
            bookingState = scheduleInstance.bookingState,
            name = scheduleInstance.name,
            locationName = scheduleInstance.classSchedule.locationName,
            siteName = scheduleInstance.classSchedule.siteName,
            scheduleTime = scheduleInstance.scheduleTime,
            siteId = scheduleInstance.classSchedule.siteId,
            locationId = scheduleInstance.classSchedule.locationId,
            staffName = scheduleInstance.instructor.toDisplayName(),
            bookingStatus = enrollmentStatus.toEnrollmentState(),
            cancellationState = cancellabilityStatus.toCancellationState(),
            paymentState = scheduleInstance.spotReservation.toReservationState(),
        )
}
