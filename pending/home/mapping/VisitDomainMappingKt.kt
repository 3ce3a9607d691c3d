package home.mapping

import com.weldaza.fma.core.domain.Address
import com.weldaza.fma.core.domain.AppointmentVisitDetails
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
import com.weldaza.fma.core.domain.VisitDetails
import com.weldaza.fma.core.domain.VisitEntity
import com.weldaza.fma.core.domain.WaitlistState
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.home.presentation.LastVisitState
import com.weldaza.fma.feature.home.presentation.VisitType
import com.weldaza.fma.feature.profile.presentation.RatingState
import com.mindbodyonline.domain.ProgramType
import connect.ConnectUserId
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date

/** Maps home visit presentation models into domain write models. */
internal fun LastVisitState.toReviewDomain(): RatingEntity {
    val ratingId = reviewId ?: 0L
    val ratingValue = rating ?: 0
    val reviewType = if (visitType == VisitType.APPOINTMENT) {
        ReviewTypeEntity.APPOINTMENT
    } else {
        ReviewTypeEntity.CLASS
    }
    val body = text.orEmpty()
    val state = RespondedResult.SkippedResult
    val creationDate = Date()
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

    val staffInfo = StaffInfo(0L, "", "", "", displayName = name)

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
        body = body,
        respondedResult = state,
        creationDate = creationDate,
        imageId = 0,
        reviewCorrelationId = 0,
        reviewTargetLocation = locationEntity,
        reviewTargetStaff = staffInfo,
        authorUser = userProfile,
        reviewTargetId = reviewEntityId,
        reviewText = description
    )
}

internal fun LastVisitState.toBookingDomain(): VisitEntity {
    val programType = if (visitType == VisitType.APPOINTMENT) {
        ProgramType.APPOINTMENT
    } else {
        ProgramType.CLASS
    }

    val staff = staffName ?: ""

    val staffInfo = StaffInfo(0L, "", "", "", displayName = staff)

    val visitDetails = if (visitType == VisitType.APPOINTMENT) {
        VisitDetails.PrimaryVisitType(
            AppointmentVisitDetails(
                id = 0,
                appointmentId = scheduleId,
                cancelabilityStatus = CancellabilityStatus.NotCancellable,
                status = ""
            )
        )
    } else {
        VisitDetails.SecondaryVisitType(
            classDetails = ClassVisitDetailsEntity(
                0L,
                scheduleId,
                true,
                false,
                WaitlistState.NoWaitlist,
                0,
                0f,
                CancellabilityStatus.NotCancellable,
                BookingState.InPerson
            )
        )
    }

    return VisitEntity(
        visitTypeId = programType,
        description = description,
        eventType = "",
        siteVisitId = siteVisitId,
        visitDateTime = ScheduleTime.AllDay(LocalDate.MIN),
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
        staff = Instructor.AssignedStaff(staffInfo = staffInfo),
        isActive = false,
        visitDetails = visitDetails,
        rating = RatingState.Unrated
    )
}
