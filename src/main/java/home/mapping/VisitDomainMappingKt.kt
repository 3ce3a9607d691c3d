/*
 * Rebuilds domain entities from a LastVisitState, which holds far fewer fields than the domain
 * types need. toReviewDomain produces a RatingEntity for a review, and toBookingDomain produces a
 * VisitEntity. Both branch on visitType and treat anything other than APPOINTMENT as a class.
 * Fields the state lacks are filled with fixed defaults such as zero, empty text, empty ids and
 * the system time zone, so consumers can rely only on the values copied from the state.
 */
package home.mapping

import com.weldaza.fma.core.domain.Address
import com.weldaza.fma.core.domain.Appointment2 as AppointmentVisitDetails
import com.weldaza.fma.core.domain.BookingState
import com.weldaza.fma.core.domain.CancellabilityStatus
import com.weldaza.fma.core.domain.ClassVisitDetailsEntity
import com.weldaza.fma.core.domain.ConnectUserProfile
import com.weldaza.fma.core.domain.Instructor
import com.weldaza.fma.core.domain.LocationEntity
import com.weldaza.fma.core.domain.RatingEntity
import com.weldaza.fma.core.domain.RespondedResult
import com.weldaza.fma.core.domain.ReviewTypeEntity
import com.weldaza.fma.core.domain.ScheduleTime
import com.weldaza.fma.core.domain.StaffInfo
import com.weldaza.fma.core.domain.StaffMember
import com.weldaza.fma.core.domain.VisitDetails
import com.weldaza.fma.core.domain.VisitEntity
import com.weldaza.fma.core.domain.WaitlistState
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.home.presentation.LastVisitState
import com.weldaza.fma.feature.home.presentation.VisitType
import com.weldaza.fma.feature.profile.presentation.RatingState
import com.mindbodyonline.domain.ProgramType
import userid.ConnectUserId
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date

/** Maps home visit presentation models into domain write models. */
internal fun LastVisitState.toReviewDomain(): RatingEntity {
    // A missing review id or rating becomes 0, so a visit that has no review yields id 0 and
    // rating 0.
    val ratingId = reviewId ?: 0L
    val ratingValue = rating ?: 0
    // Any visit type other than APPOINTMENT, including ENROLLMENT, is reviewed as a class.
    val reviewType = if (visitType == VisitType.APPOINTMENT) {
        ReviewTypeEntity.APPOINTMENT
    } else {
        ReviewTypeEntity.CLASS
    }
    val body = text.orEmpty()
    // Each new rating is marked as a skipped response and stamped with the current time.
    val state = RespondedResult.SkippedResult
    val creationDate = Date()
    // Only the site id comes from the state; the rest of the location is fixed defaults in the
    // device's default zone.
    val locationEntity = LocationEntity(
        siteId.toInt(),
        0,
        0L,
        "",
        Address("", "", "", "", ""),
        "",
        "",
        ZoneId.systemDefault()
    )

    val name = staffName ?: ""

    // The staff name is carried only as displayName, and a null staffName becomes empty text.
    val staffInfo = StaffInfo(0L, "", "", "", displayName = name)

    // The reviewer profile is built entirely from empty values and LocalDate.MAX, since the state
    // holds no user data.
    val userProfile = ConnectUserProfile(
        ConnectUserId.empty(),
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        false,
        "",
        "",
        IdentityUserId.empty(),
        emptyList(),
        LocalDate.MAX,
    )

    // Appointment reviews target the schedule id, class reviews the site visit id
    val reviewEntityId = if (visitType == VisitType.APPOINTMENT) {
        scheduleId
    } else {
        siteVisitId
    }

    return RatingEntity(
        id = ratingId,
        rating = ratingValue,
        reviewType = reviewType,
        text = body,
        responseState = state,
        createdDate = creationDate,
        upVotes = 0,
        downVotes = 0,
        locationInfo = locationEntity,
        staffInfo = staffInfo,
        connectUserInfo = userProfile,
        visitId = reviewEntityId,
        visitName = description
    )
}

/**
 * Builds a VisitEntity that keeps the program type, description, site visit id, site id and staff
 * name from the state, marks the visit not cancellable, and leaves its rating Pending.
 */
internal fun LastVisitState.toBookingDomain(): VisitEntity {
    val programType = if (visitType == VisitType.APPOINTMENT) {
        ProgramType.APPOINTMENT
    } else {
        ProgramType.CLASS
    }

    val staff = staffName ?: ""

    val staffInfo = StaffMember(0L, staff, "", "")

    // Appointments keep both the schedule id and the site visit id in their details. Classes pass
    // scheduleId as the second positional argument, along with fixed flags, no waitlist and
    // in-person booking.
    val visitDetails = if (visitType == VisitType.APPOINTMENT) {
        VisitDetails.PrimaryVisitType(
            AppointmentVisitDetails(
                id = scheduleId,
                visitId = siteVisitId,
                cancellability = CancellabilityStatus.NotCancellable,
                notes = ""
            )
        )
    } else {
        VisitDetails.SecondaryVisitType(
            classVisitDetails = ClassVisitDetailsEntity(
                0L,
                scheduleId,
                true,
                false,
                WaitlistState.NoWaitlist.instance,
                0,
                0f,
                CancellabilityStatus.NotCancellable,
                BookingState.InPerson
            )
        )
    }

    // The time is always AllDay on LocalDate.MIN, so this entity carries no real schedule time.
    // The description fills both description and name.
    return VisitEntity(
        programType = programType,
        description = description,
        name = description,
        siteVisitId = siteVisitId,
        dateTime = ScheduleTime.AllDay(LocalDate.MIN),
        location = LocationEntity(
            siteId.toInt(),
            0,
            0L,
            "",
            Address("", "", "", "", ""),
            "",
            "",
            ZoneId.systemDefault()
        ),
        staffState = Instructor.AssignedStaff(staffInfo = staffInfo),
        maskStaff = false,
        details = visitDetails,
        ratingState = RatingState.Pending
    )
}
