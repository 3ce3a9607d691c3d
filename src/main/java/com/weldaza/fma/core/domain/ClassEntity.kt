/*
 * Holds one scheduled class with its program, location, timing, room, instructors and booking
 * state, and derives time-based flags from its schedule. The two secondary constructors reorder or
 * default their arguments and forward them to the primary constructor, so every instance carries
 * the same fields. The flags isPast, hasEnded and isBeforeCheckInWindow read the system clock on
 * each access, so two reads on the same instance can give different values.
 */
package com.weldaza.fma.core.domain

import java.time.LocalDate
import java.time.ZonedDateTime

data class ClassEntity(
    val id: Long,
    val programId: Long,
    val classTypeId: Long,
    val classDescriptionId: Long,
    val name: String,
    val description: String,
    val capacity: Int,
    val location: LocationEntity,
    val distanceInLocaleUnits: String? = null,
    val dateTime: ScheduleTime,
    val resource: RoomSelection,
    val instructor: Instructor,
    val bookabilityState: BookingStatus,
    val originalBookabilityStatusId: Int,
    val prerequisiteNotes: String,
    val contentFormat: BookingState,
    val assistants: List<Instructor> = emptyList(),
) {
    /**
     * Takes assistants before the status arguments, always leaves distanceInLocaleUnits null, and
     * passes everything else to the primary constructor by position.
     */
    constructor(
        id: Long,
        programId: Long,
        classTypeId: Long,
        classDescriptionId: Long,
        name: String,
        description: String,
        capacity: Int,
        location: LocationEntity,
        scheduleTime: ScheduleTime,
        roomSelection: RoomSelection,
        instructor: Instructor,
        assistants: List<Instructor>,
        status: BookingStatus,
        statusId: Int,
        prerequisites: String,
        classType: BookingState,
    ) : this(
        id, programId, classTypeId, classDescriptionId, name, description, capacity, location, null, scheduleTime,
        roomSelection, instructor, status, statusId, prerequisites, classType, assistants,
    )

    /** A class as the class samples give it, without program, capacity or status id. */
    @Suppress("UNUSED_PARAMETER")
    constructor(
        classId: Long,
        siteId: Long,
        locationId: Long,
        calendarDateId: Long,
        name: String,
        description: String,
        waitlistId: Long,
        location: LocationEntity,
        scheduleTime: ScheduleTime,
        roomSelection: RoomSelection,
        instructor: Instructor,
        classStatus: BookingStatus,
        pricingOptionId: Long,
        description2: String,
        bookingState: BookingState,
    ) : this(
        classId, 0, 0, 0, name, description, 0, location, null, scheduleTime,
        roomSelection, instructor, classStatus, 0, "", bookingState,
    )

    val classId: Long get() = id

    val isPast: Boolean
        get() = when (dateTime) {
            is ScheduleTime.AllDay -> {
                // An all-day class counts as past from the start of its own date, so this is
                // already true on the day itself.
                dateTime.date == LocalDate.now() || LocalDate.now().isAfter(dateTime.date)
            }

            is ScheduleTime.ClassTimeScheduled -> {
                // Compares against the start instant, so a class in progress is past but has not
                // yet ended.
                ZonedDateTime.now().isAfter(dateTime.startDateTime)
            }
        }

    val hasEnded: Boolean get() = when (dateTime) {
        is ScheduleTime.AllDay -> {
            // Uses the same rule as isPast for all-day classes, so both flags turn true together
            // when the local date reaches the class date.
            dateTime.date == LocalDate.now() || LocalDate.now().isAfter(dateTime.date)
        }

        is ScheduleTime.ClassTimeScheduled -> {
            ZonedDateTime.now().isAfter(dateTime.endDateTime)
        }
    }

    val isBeforeCheckInWindow: Boolean get() {
        val checkInStart = when (dateTime) {
            is ScheduleTime.AllDay -> {
                // Returning from the getter here makes every all-day class report true without
                // reaching the clock comparison below.
                return true
            }

            is ScheduleTime.ClassTimeScheduled -> {
                // The window opens 60 minutes before the start: a 10:00 class gives 09:00, so this
                // returns true at 08:30 and false at 09:15.
                dateTime.startDateTime.minusMinutes(60)
            }
        }

        return ZonedDateTime.now().isBefore(checkInStart)
    }

    companion object
}
