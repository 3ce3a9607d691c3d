/*
 * Maps a home module class into a ClassInstance.
 */
package app.mapper2

import com.mindbodyonline.domain.ProgramType
import com.weldaza.fma.core.data.remote.model.ClassInstanceModuleData
import com.weldaza.fma.core.domain.BookingState
import com.weldaza.fma.core.domain.ClassInstance
import com.weldaza.fma.core.domain.Instructor
import com.weldaza.fma.core.domain.ScheduleTime
import com.weldaza.fma.core.domain.StaffMember
import com.weldaza.fma.core.domain.WaitlistingEntity
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId

/**
 * A home module's class as the domain class instance; null without an id or a valid date. Without a start time or
 * duration the class takes the whole day; without staff its instructor is masked.
 */
fun ClassInstanceModuleData.toClassInstance(): ClassInstance? {
    // An unparseable date also returns null, so the whole class is dropped.
    val id = classInstanceId ?: return null
    val day = date?.let { runCatching { LocalDate.parse(it) }.getOrNull() } ?: return null
    // A missing or invalid zone id falls back to the device's default zone.
    val zone = location?.timeZoneId?.let { runCatching { ZoneId.of(it) }.getOrNull() } ?: ZoneId.systemDefault()
    val start = startTime?.let { runCatching { LocalTime.parse(it) }.getOrNull() }
    // A start of 09:00 with 60 minutes gives 09:00 to 10:00 in the class's zone. A missing or
    // unparseable start, or a null or zero duration, gives an all-day schedule.
    val schedule = if (start == null || durationInMinutes == null || durationInMinutes == 0) {
        ScheduleTime.AllDay(day)
    } else {
        val startDateTime = day.atTime(start).atZone(zone)
        ScheduleTime.ClassTimeScheduled(startDateTime, startDateTime.plusMinutes(durationInMinutes.toLong()))
    }
    // Missing location values become 0 or an empty string, so the class keeps its schedule even
    // without a location.
    return ClassInstance(
        classInstanceId = id,
        name = name.orEmpty(),
        classSchedule = ClassInstance.ClassSchedule(
            siteId = location?.siteId ?: 0L,
            locationId = location?.locationId ?: 0L,
            locationName = location?.locationName.orEmpty(),
            siteName = location?.siteName.orEmpty(),
        ),
        scheduleTime = schedule,
        duration = durationInMinutes ?: 0,
        instructor = staff?.let {
            // The full name joins only the name parts that are present, so a staff member with
            // just a first name gets that name alone.
            Instructor.AssignedStaff(
                StaffMember(
                    id = it.id ?: 0L,
                    name = listOfNotNull(it.firstName, it.lastName).joinToString(" "),
                    firstName = it.firstName.orEmpty(),
                    lastName = it.lastName.orEmpty(),
                    imageUrl = it.imageUrl.orEmpty(),
                ),
            )
        } ?: Instructor.MaskedInstructor,
        programType = if (programType == "Enrollment") ProgramType.ENROLLMENT else ProgramType.CLASS,
        bookingState = livestreamLink?.takeIf { it.isNotEmpty() }?.let { BookingState.Livestream(it) } ?: BookingState.InPerson,
        waitlisting = waitlisting?.let { WaitlistingEntity(it.id, it.position) },
    )
}
