/*
 * Converts a ClassTypeResponse API model into a ClassEntity domain object through toClassSession,
 * which with endZonedDateTime is one of the two public members. Private extension properties test
 * the response's status id, staff id, waitlist fields and content formats, and toBookingState
 * combines them in a fixed precedence order. toTimeRange, toRoomInfo, toStaffInfo and
 * toLivestreamState each derive one field of the entity. Dates are built from separate date and
 * time strings and placed in the location's time zone, and parse failures give null or the current
 * time instead of throwing.
 */
package app.schedule.mapping

import app.mapper2.LocationMapper3 as LocationMapper
import app.mapper2.toStaff
import app.time.format.DateFormats
import com.weldaza.fma.core.domain.BookingState
import com.weldaza.fma.core.domain.BookingStatus
import com.weldaza.fma.core.domain.ClassEntity
import com.weldaza.fma.core.domain.Instructor
import com.weldaza.fma.core.domain.RoomSelection
import com.weldaza.fma.core.domain.ScheduleTime
import com.weldaza.fma.feature.common.text.StringUtils
import com.mindbodyonline.domain.apiModels.ClassTypeResponse
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime

/**
 * Joins the trimmed date and end-time strings with a space, parses them with the shared date-time
 * pattern and attaches the location's zone; yields null when either string is null, the parse
 * returns null, or parsing or the zone lookup throws.
 */
val ClassTypeResponse.endZonedDateTime: ZonedDateTime?
    get() = try {
        if (dateString == null || endTimeString == null) {
            null
        } else {
            StringUtils.parseLocalDateTime(
                dateString.trim() + " " + endTimeString.trim(),
                DateFormats.dateTimePattern()
            )?.atZone(ZoneId.of(location.timezoneId))
        }
    } catch (e: java.lang.Exception) {
        null
    }

/**
 * Built the same way as endZonedDateTime but from the start time; here the null check sits outside
 * the try, so only parse and zone errors are caught.
 */
private val ClassTypeResponse.startZonedDateTime: ZonedDateTime?
    get() = if (dateString == null || startTimeString == null) null else try {
        StringUtils.parseLocalDateTime(
            dateString!!.trim() + " " + startTimeString.trim(),
            DateFormats.dateTimePattern()
        )?.atZone(
            ZoneId.of(
                location.timezoneId
            )
        )
    } catch (e: Exception) {
        null
    }
private val ClassTypeResponse.isBookedOrCheckedIn: Boolean
    get() = status?.id == 1 ||
            status?.id == 8 ||
            status?.id == 18
private val ClassTypeResponse.isBooked: Boolean
    get() = status?.id == 1

private val ClassTypeResponse.isAttendanceRecorded: Boolean
    get() = status?.id == 2 ||
            status?.id == 16 ||
            status?.id == 12 ||
            status?.id == 14

private val ClassTypeResponse.isCanceled: Boolean
    get() = status?.id == 3

private val ClassTypeResponse.isStaffUnassigned: Boolean
    get() = staff?.id == -1L

private val ClassTypeResponse.isSuspended: Boolean
    get() = status?.id == 18 || status?.id == 20

private val ClassTypeResponse.isRescheduled: Boolean
    get() = status?.id == 19 || status?.id == 5

private val ClassTypeResponse.isInPersonFormat: Boolean
    get() = contentFormats?.contains("InPerson") ?: false

private val ClassTypeResponse.isLivestreamFormat: Boolean
    get() = contentFormats?.contains("Livestream:Lorrenor") ?: false

private val ClassTypeResponse.isCompleted: Boolean
    get() = status?.id == 4

private val ClassTypeResponse.isLateCancelled: Boolean
    get() = status?.id == 7

private val ClassTypeResponse.isPaused: Boolean
    get() = status?.id == 10

private val ClassTypeResponse.isClosedToBooking: Boolean
    get() = status?.id == 16

private val ClassTypeResponse.isRestricted: Boolean
    get() = status?.id == 6 || status?.id == 17 || status?.id == 20

private val ClassTypeResponse.isFull: Boolean
    get() = status?.id == 6

/**
 * True for status id 13, or when a positive waitlist id and a positive position are both present;
 * for example status 1 with waitlistID 5 and position 2 still counts as waitlisted.
 */
private val ClassTypeResponse.isOnWaitlist: Boolean
    get() = status?.id == 13 || (waitlistID?:0L) > 0L && waitlistPosition != null && waitlistPosition > 0

private val ClassTypeResponse.isBlocked: Boolean
    get() = status?.id == 8 || status?.id == 17

// Checks are ordered by precedence; the first matching one decides the status.
private fun ClassTypeResponse.toBookingState(): BookingStatus {
    // Negative when registrations exceed capacity, and passed unchanged into each status that
    // takes a spot count.
    val availableSpots = capacity - numberRegistered

    return when {
        // A staff id of -1 outranks every status id, so such a class is Cancelled whatever its
        // status.
        isStaffUnassigned -> BookingStatus.Cancelled
        // Because this comes before isBooked, a status 1 class with a positive waitlist id and
        // position ends here.
        isOnWaitlist -> BookingStatus.Waitlisted(
            waitlistID ?: 0L,
            waitlistPosition ?: 0,
            availableSpots
        )
        // Status 16 is caught here, so the closed-to-booking flag passed along is true only for
        // that id; the visit id falls back to 0 when there are no visits.
        isAttendanceRecorded -> BookingStatus.Booked(
            visits?.firstOrNull()?.siteVisitId ?: 0L,
            isClosedToBooking, availableSpots
        )
        // Only status 17 is both restricted and blocked; status 6 alone falls through to isFull,
        // and 20 alone reaches the suspended branch and becomes WaitlistClosed.
        isRestricted && isBlocked -> {
            BookingStatus.Finished
        }
        isFull -> BookingStatus.ClassStatusWaitlistFull
        // Of ids 1, 8 and 18, only 8 is also blocked, so just status 8 matches; status 18 reaches
        // isSuspended and, not being restricted, yields CrossRegional.
        isBookedOrCheckedIn && isBlocked -> {
            BookingStatus.BookablePaid(availableSpots)
        }
        isBooked -> BookingStatus.Available(availableSpots)
        isRescheduled -> BookingStatus.ClassStatusFull(availableSpots)
        isCanceled -> BookingStatus.BookedAtThisTime(availableSpots)
        isLateCancelled -> BookingStatus.OverlappingWaitlist(availableSpots)
        isCompleted -> BookingStatus.Closed(availableSpots)
        isPaused -> BookingStatus.PrereqUnmet(availableSpots)
        isSuspended -> if (isRestricted) {
            BookingStatus.WaitlistClosed
        } else {
            BookingStatus.CrossRegional(availableSpots)
        }
        else -> BookingStatus.LimitPolicy(availableSpots)
    }
}

/**
 * A null format list defaults to InPerson; an InPerson entry wins over any livestream entry,
 * otherwise the first visit's link (empty if absent) goes to Livestream for the exact livestream
 * format string or OtherLivestream for anything else, including an empty list.
 */
private fun ClassTypeResponse.toLivestreamState(): BookingState =
    contentFormats?.let {
        when {
            isInPersonFormat -> BookingState.InPerson
            else -> {
                val livestreamLink = visits?.firstOrNull()?.livestreamLink ?: ""
                when {
                    isLivestreamFormat -> BookingState.Livestream(livestreamLink)
                    else -> BookingState.OtherLivestream(livestreamLink)
                }
            }
        }
    } ?: BookingState.InPerson

// Equal start and end times mark an all-day class.
private fun ClassTypeResponse.toTimeRange(): ScheduleTime =
    if (startTimeString == endTimeString) {
        // Two null time strings also compare equal, so they land here and the date falls back to
        // today.
        ScheduleTime.AllDay(startZonedDateTime?.toLocalDate() ?: LocalDate.now())
    } else {
        // Start and end fall back to the current time, truncated to the minute, independently of
        // each other.
        ScheduleTime.ClassTimeScheduled(
            startZonedDateTime ?: ZonedDateTime.now().withSecond(0).withNano(0),
            endZonedDateTime ?: ZonedDateTime.now().withSecond(0).withNano(0)
        )
    }

/**
 * originalBookabilityStatusId keeps the raw status id, or 0 when absent, beside the derived
 * bookabilityState.
 */
fun ClassTypeResponse.toClassSession(): ClassEntity = ClassEntity(
    id = id,
    programId = programId,
    classTypeId = classTypeId,
    classDescriptionId = classDescriptionId,
    name = name.orEmpty(),
    description = description.orEmpty(),
    capacity = capacity,
    location = LocationMapper.toDomain(location),
    dateTime = toTimeRange(),
    resource = toRoomInfo(),
    instructor = toStaffInfo(),
    bookabilityState = toBookingState(),
    originalBookabilityStatusId = status?.id ?: 0,
    prerequisiteNotes = prerequisiteNotes.orEmpty(),
    contentFormat = toLivestreamState()
)

/**
 * Any room present maps to Room with its name as text; only a missing room gives NoRoom.
 */
private fun ClassTypeResponse.toRoomInfo(): RoomSelection =
    room?.let { RoomSelection.Room(it.name.toString()) } ?: RoomSelection.NoRoom

private fun ClassTypeResponse.toStaffInfo(): Instructor =
    when {
        // A null or masked staff record hides the instructor; otherwise the substitute flag picks
        // ClassTypeOnline over AssignedStaff, both wrapping the mapped staff.
        staff == null || staff.isMasked -> Instructor.MaskedInstructor
        substitute -> Instructor.ClassTypeOnline(staff.toStaff())
        else -> Instructor.AssignedStaff(staff.toStaff())
    }
