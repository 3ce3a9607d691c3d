package app.mapper2

import app.mapping.WaitlistMapper
import com.weldaza.fma.core.data.remote.model.ClassVisitDetails
import com.weldaza.fma.core.domain.BookingState
import com.weldaza.fma.core.domain.CancellabilityStatus
import com.weldaza.fma.core.domain.ClassVisitDetailsEntity
import com.weldaza.fma.core.domain.WaitlistState

/**
 * Mapper for ClassVisitDetails (API response) → ClassVisitDetailsEntity domain entity
 *
 * - Missing class ids throw IllegalStateException
 * - Handles null safety (source has optional livestream/waitlist), falling back to defaults
 */
object ClassVisitMapper {

    fun toClassVisit(
        details: ClassVisitDetails
    ): ClassVisitDetailsEntity {
        // Extract ID fields (both required)
        val siteVisitId = details.classId ?: throw IllegalStateException()
        val visitId = details.classInstanceId ?: throw IllegalStateException()

        // Extract boolean fields
        val isSignedIn = details.signedIn ?: false
        val hasSubstitute = details.hasSubstituteStaff ?: false

        // Extract waitlist info
        val waitlistState = details.waitlisting?.let { waitlisting ->
            WaitlistState.Waitlist(
                entity = WaitlistMapper.toWaitlistEntry((waitlisting))
            )
        } ?: WaitlistState.NoWaitlist.instance

        // Extract review info
        val numberOfReviews = details.totalReviews ?: 0
        val averageReviewRating = details.averageReviewRating ?: 0f

        // Map the cancellability status string; unknown or missing values are early cancellable
        val cancellability = when (details.cancellabilityStatus) {
            "EarlyCancellable" -> CancellabilityStatus.EarlyCancellable
            "LateCancellable" -> CancellabilityStatus.LateCancellable
            "NotCancellable" -> CancellabilityStatus.NotCancellable
            else -> CancellabilityStatus.EarlyCancellable
        }

        // Extract booking state
        val bookingState = when {
            details.isInPerson() -> BookingState.InPerson
            details.isLorrenorLivestream() -> BookingState.Livestream(
                livestreamMeetingLink = details.livestreamMeetingLink ?: ""
            )
            details.isOtherLivestream() -> BookingState.OtherLivestream(
                livestreamMeetingLink = details.livestreamMeetingLink ?: ""
            )
            else -> BookingState.InPerson
        }

        return ClassVisitDetailsEntity(
            classId = siteVisitId,
            classInstanceId = visitId,
            signedIn = isSignedIn,
            substituteStaff = hasSubstitute,
            waitlisting = waitlistState,
            totalReviews = numberOfReviews,
            averageReviewRating = averageReviewRating,
            cancellabilityStatus = cancellability,
            contentFormatEntity = bookingState,
        )
    }
}
