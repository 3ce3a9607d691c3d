/*
 * Converts a remote Visit into a VisitEntity. Missing text becomes empty strings, the schedule is
 * built as all-day or timed, and location, staff and details are mapped through other mappers. It
 * throws IllegalStateException when location is missing or when both detail kinds are absent, and
 * ratingState is always ProfileOption.
 */
package app.mapping

import app.mapper2.AppointmentMapper
import app.mapper2.ClassVisitMapper
import com.weldaza.fma.core.data.remote.model.Visit
import com.weldaza.fma.core.domain.Instructor
import com.weldaza.fma.core.domain.ScheduleTime
import com.weldaza.fma.core.domain.VisitDetails
import com.weldaza.fma.core.domain.VisitEntity
import com.weldaza.fma.feature.common.text.toLocalDate
import com.weldaza.fma.feature.common.text.toZonedDateTime
import com.weldaza.fma.feature.profile.presentation.RatingState
import com.mindbodyonline.domain.ProgramType
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

fun Visit.toVisitDomain(): VisitEntity {
  val programType = ProgramType.fromString(programTypeValue)
  val visitName = name ?: ""
  val visitDescription = description ?: ""
  val visitId = siteVisitId ?: 0

  // Equal start and end values, including both null, mean all-day. Example: "09:00" and "09:00"
  // give AllDay on the ISO-parsed date, or on LocalDate.MIN when dateValue is null.
  val scheduledTime = if (startTimeValue == endTimeValue) {
    ScheduleTime.AllDay(
      dateValue?.let { date -> date.toLocalDate(DateTimeFormatter.ISO_DATE) } ?: LocalDate.MIN
    )
  } else {
    // The text has the form date + "T" + time and is parsed as an ISO local date-time in the
    // remote location's zone. A null part is written as the word null, and a null parse result
    // falls back to LocalDateTime.MIN in the system zone.
    val startTime =
      ("$dateValue" + "T$startTimeValue").toZonedDateTime(DateTimeFormatter.ISO_LOCAL_DATE_TIME, location?.timeZoneId)
        ?: LocalDateTime.MIN.atZone(ZoneId.systemDefault())
    val endTime =
      ("$dateValue" + "T$endTimeValue").toZonedDateTime(DateTimeFormatter.ISO_LOCAL_DATE_TIME, location?.timeZoneId)
        ?: LocalDateTime.MIN.atZone(ZoneId.systemDefault())

    ScheduleTime.ClassTimeScheduled(
      startTime = startTime,
      endTime = endTime
    )
  }

  // This local val shadows the remote location only from here on, so the timeZoneId lookups above
  // still read the remote property. Declaring it earlier would change what they refer to.
  val location = location?.toDomainLocation() ?: throw IllegalStateException()
  // A null staff gives MaskedInstructor whatever maskStaff says. maskStaff is stored separately
  // and defaults to false.
  val instructor = if (staff == null) Instructor.MaskedInstructor else Instructor.AssignedStaff(
    staff.toStaffMemberFromStaff()
  )

  // Class details win when both kinds are present.
  val visitDetails = when {
    classVisitDetails != null -> VisitDetails.SecondaryVisitType(
      ClassVisitMapper.toClassVisit(classVisitDetails)
    )

    appointmentDetails != null -> VisitDetails.PrimaryVisitType(
      AppointmentMapper.toAppointment(appointmentDetails)
    )

    else -> throw IllegalStateException()
  }

  return VisitEntity(
    programType = programType,
    name = visitName,
    description = visitDescription,
    siteVisitId = visitId,
    dateTime = scheduledTime,
    location = location,
    staffState = instructor,
    maskStaff = maskStaff ?: false,
    details = visitDetails,
    ratingState = RatingState.ProfileOption
  )
}
