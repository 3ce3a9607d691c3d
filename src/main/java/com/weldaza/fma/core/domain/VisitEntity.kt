package com.weldaza.fma.core.domain

import android.os.Parcelable
import com.weldaza.fma.feature.profile.presentation.RatingState
import com.mindbodyonline.domain.ProgramType
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import java.time.ZonedDateTime

/**
 * Domain model of a visit. The [ProgramType] tells which kind of visit this entity describes.
 */
@Parcelize
data class VisitEntity(
    val programType: ProgramType,
    /**
     * The visit's name
     */
    val name: String,
    /**
     * The visit's description
     */
    val description: String,
    val siteVisitId: Long,
    val dateTime: ScheduleTime,
    val location: LocationEntity,
    val staffState: Instructor,
    val maskStaff: Boolean,
    val details: VisitDetails,
    var ratingState: RatingState,
) : Parcelable {

    @IgnoredOnParcel
    val isCheckInOpen: Boolean
        get() = when (dateTime) {
            // check-in is open from 60 minutes before class start time
            is ScheduleTime.ClassTimeScheduled -> ZonedDateTime.now().isAfter(dateTime.startTime.minusMinutes(60))
            is ScheduleTime.AllDay -> false
        }

    @IgnoredOnParcel
    val hasEnded: Boolean
        get() = when (dateTime) {
            is ScheduleTime.ClassTimeScheduled -> ZonedDateTime.now().isAfter(dateTime.endTime)
            is ScheduleTime.AllDay -> false
        }
}
