/*
 * Turns the remote appointment module payload into the domain AppointmentInstance, filling a
 * missing name, duration or location with empty or zero defaults. toAppointmentInstance builds the
 * result and hands the timing fields to toScheduleTime, which returns either an all-day schedule
 * or a zoned start and end pair. Parsing there fails with IllegalStateException when the needed
 * date text yields nothing.
 */
package app.mapper2

import com.weldaza.fma.core.data.remote.model.AppointmentInstanceModuleData
import com.weldaza.fma.core.data.remote.model.HomeLocation
import com.weldaza.fma.core.domain.AppointmentInstance
import com.weldaza.fma.core.domain.ClassInstance
import com.weldaza.fma.core.domain.Instructor
import com.weldaza.fma.core.domain.ScheduleTime
import com.weldaza.fma.feature.common.text.StringUtils
import app.mapping.toStaffMemberFromStaff
import java.time.format.DateTimeFormatter

object AppointmentInstanceMapper {

    /**
     * Maps AppointmentInstanceModuleData (data layer DTO) → AppointmentInstance (domain model).
     *
     * Throws IllegalStateException when appointmentInstanceId is missing or when the
     * date (and start time) cannot be parsed. Without staff the instructor is masked.
     */
    fun toAppointmentInstance(data: AppointmentInstanceModuleData) = AppointmentInstance(
        id = data.appointmentInstanceId
            ?: throw IllegalStateException("appointmentInstanceId is required"),
        name = data.name.orEmpty(),
        schedule = toScheduleTime(data, data.startTime),
        durationMinutes = data.durationInMinutes ?: 0,
        location = data.location.toDomain(),
        instructor = data.staff?.let { staff ->
            Instructor.AssignedStaff(staff.toStaffMemberFromStaff())
        } ?: Instructor.MaskedInstructor
    )

    /** A home module's location (none: blank) as the domain's class schedule location. */
    private fun HomeLocation?.toDomain() = ClassInstance.ClassSchedule(
        siteId = this?.siteId ?: 0L,
        locationId = this?.locationId ?: 0L,
        locationName = this?.locationName.orEmpty(),
        siteName = this?.siteName.orEmpty(),
    )

    /**
     * Picks the schedule kind from the start time and the duration. The caller passes
     * data.startTime, so this parameter and the data.startTime used below hold the same value.
     */
    private fun toScheduleTime(
        data: AppointmentInstanceModuleData,
        startTime: String?
    ): ScheduleTime {
        // Any missing part of a timed slot falls back to all-day. For example, startTime "09:00"
        // with durationInMinutes 0 gives AllDay for the date alone, and the start time is dropped.
        return if (startTime == null || data.durationInMinutes == null || data.durationInMinutes == 0) {
            //All day mobile class case
            val date = checkNotNull(
                data.date?.let {
                    // Only the date is read here, with ISO_DATE. A null date, or a parse that
                    // returns null, makes checkNotNull throw IllegalStateException.
                    StringUtils.parseLocalDate(
                        dateTimeInString = it,
                        formatter = DateTimeFormatter.ISO_DATE
                    )
                }
            ) {
                "date is invalid"
            }
            ScheduleTime.AllDay(date)
        } else {
            // With no location this zone id is null. The date and start time are joined as "date T
            // time" and read as an ISO local date-time in this zone.
            val zoneId = data.location?.timeZoneId
            //Scheduled Mobile Class case
            val zonedStartDateTime = checkNotNull(
                StringUtils.parseZonedDateTime(
                    dateTimeInString = "${data.date}T${data.startTime}",
                    formatter = DateTimeFormatter.ISO_LOCAL_DATE_TIME,
                    locationZoneId = zoneId
                )
            ) {
                "date, startTime or timeZoneId is invalid"
            }
            // The end is the start plus the duration. A 09:30 start with 45 minutes ends at 10:15
            // in the same zone. The !! holds because the first branch took the null case.
            val zonedEndDateTime = zonedStartDateTime.plusMinutes(data.durationInMinutes!!.toLong())
            ScheduleTime.ClassTimeScheduled(
                startTime = zonedStartDateTime,
                endTime = zonedEndDateTime
            )
        }
    }
}
