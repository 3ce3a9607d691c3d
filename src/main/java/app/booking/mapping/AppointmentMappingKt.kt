/*
 * Maps an appointment visit record into booking models: a ScheduleItem with formatted date
 * strings, a Visit with Date values and a confirmed flag, plus a SessionType, a Staff and a cancel
 * status. toScheduleItem and toVisit build the same Location from the site fields. Both pick staff
 * the same way: a supplied StaffMember through toStaff, or else the visit's own staff through
 * toVisitStaff. getVisitCancelStatus reduces the cancellation flags to one status.
 */
package app.booking.mapping

import com.weldaza.fma.core.domain.StaffMember
import com.weldaza.fma.model.Location
import com.weldaza.fma.model.ScheduleItem
import com.weldaza.fma.model.SessionType
import com.weldaza.fma.model.Staff
import com.weldaza.fma.model.Visit
import com.mindbodyonline.domain.AppointmentTypeVisit
import com.mindbodyonline.domain.VisitCancelStatus
import kf.DateFormats

/**
 * Convert from AppointmentTypeVisit model object to ScheduleItem model object
 */
fun AppointmentTypeVisit.toScheduleItem(staff: StaffMember?): ScheduleItem {
    val builder = ScheduleItem.Builder()

    val location = Location().apply {
        setSiteId(SiteID)
        setId(SiteLocationID)
        setName(LocationName)
    }
    builder.setLocation(location)

    with(DateFormats) {
        builder.setStartDateTimeString(dateFormat.format(startCal.time))
        builder.setEndDateTimeString(dateFormat.format(endCal.time))
    }

    // A non-null staff argument takes precedence over the visit's own staff data, and null falls
    // back to toVisitStaff.
    val staffModel = staff?.toStaff() ?: toVisitStaff()
    builder.setStaff(staffModel)

    val sessionType: SessionType = toSessionType()
    builder.setSessionType(sessionType)

    return builder.build()
}

/**
 * Convert from AppointmentTypeVisit model object to SessionType model object
 */
fun AppointmentTypeVisit.toSessionType(): SessionType {
    return SessionType().apply {
        setId(AppointmentTypeID)
        setName(Name)
        setProgramName(ProgramType)
        setDescription(AppointmentTypeDescription)
    }
}

/**
 * Convert StaffMember model object to Staff model object
 */
fun StaffMember.toStaff(): Staff {
    // Captures the StaffMember so that references inside apply, where this is the new Staff,
    // clearly read from the source object.
    val member = this
    return Staff().apply {
        setFirstName(member.firstName)
        setLastName(member.lastName)
        // Joins the names with one space and then trims, so an empty last name leaves just the
        // first name; for example, "Ana" and "" give "Ana".
        this@apply.setName("${member.firstName} ${member.lastName}".trim())
        setImageUrl(member.imageUrl)
        setId(member.id)
        setBio(member.bio)
    }
}

/**
 * Convert AppointmentTypeVisit.staff to Staff model object
 */
fun AppointmentTypeVisit.toVisitStaff(): Staff {
    return Staff().apply {
        setFirstName(Staff.firstName)
        setLastName(Staff.lastName)
        this@apply.setName("${Staff.firstName} ${Staff.lastName}".trim())
        setImageUrl(Staff.imageUrl)
        setId(Staff.id)
        setBio(Staff.bio)
    }
}

/**
 * Convert from AppointmentTypeVisit model object to Visit model object
 */
fun AppointmentTypeVisit.toVisit(staff: StaffMember?): Visit {
    val result = Visit()

    val location = Location().apply {
        setSiteId(SiteID)
        setId(SiteLocationID)
        setName(LocationName)
    }
    result.setLocation(location)
    result.setId(VisitDataId)
    result.setName(Name)
    result.setAppointmentID(SiteVisitID.toInt())
    result.setStartDateTime(startCal.time)
    result.setEndDateTime(endCal.time)

    // Confirmed unless any status has code 9
    val status = Statuses.none { it.statusCodeId == 9 }
    // An empty Statuses list also counts as confirmed, since none returns true on an empty
    // collection.
    result.setConfirmed(status)

    val staffModel = staff?.toStaff() ?: toVisitStaff()
    result.setStaff(staffModel)

    return result
}

fun AppointmentTypeVisit.getVisitCancelStatus(): VisitCancelStatus {
    // Branches are checked in order, so late cancellability wins over early, and CANCELLED is
    // reported only when neither cancellable flag is set.
    return when {
        isLateCancellable -> VisitCancelStatus.CANCELLABLE_LATE
        isEarlyCancellable -> VisitCancelStatus.CANCELLABLE
        isCancelled -> VisitCancelStatus.CANCELLED
        else -> VisitCancelStatus.NON_CANCELLABLE
    }
}
