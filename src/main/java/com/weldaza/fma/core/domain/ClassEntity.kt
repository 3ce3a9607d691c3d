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
    val classId: Long get() = id

    val isPast: Boolean
        get() = when (dateTime) {
            is ScheduleTime.AllDay -> {
                dateTime.date == LocalDate.now() || LocalDate.now().isAfter(dateTime.date)
            }

            is ScheduleTime.ClassTimeScheduled -> {
                ZonedDateTime.now().isAfter(dateTime.startDateTime)
            }
        }

    val hasEnded: Boolean get() = when (dateTime) {
        is ScheduleTime.AllDay -> {
            dateTime.date == LocalDate.now() || LocalDate.now().isAfter(dateTime.date)
        }

        is ScheduleTime.ClassTimeScheduled -> {
            ZonedDateTime.now().isAfter(dateTime.endDateTime)
        }
    }

    val isBeforeCheckInWindow: Boolean get() {
        val checkInStart = when (dateTime) {
            is ScheduleTime.AllDay -> {
                return true
            }

            is ScheduleTime.ClassTimeScheduled -> {
                dateTime.endDateTime.minusMinutes(60)
            }
        }

        return ZonedDateTime.now().isBefore(checkInStart)
    }

    companion object
}
