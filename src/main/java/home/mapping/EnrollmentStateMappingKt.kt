/*
 * Converts a class enrollment status into presentation booking status. Booked and signed-in map
 * directly, waitlisted carries its waitlist entry id and position, and anything else becomes
 * Unknown.
 */
package home.mapping

import com.weldaza.fma.core.domain.ClassEnrollmentStatus
import com.weldaza.fma.feature.home.presentation.BookingStatus

/** Maps enrollment status domain state to presentation booking state. */
internal fun ClassEnrollmentStatus.toEnrollmentState(): BookingStatus {
    return when (this) {
        is ClassEnrollmentStatus.BookedClass -> BookingStatus.Booked
        is ClassEnrollmentStatus.SignedInClass -> BookingStatus.SignedIn
        is ClassEnrollmentStatus.WaitlistedClass -> BookingStatus.Waitlisted(
            waitlistEntryId,
            position
        )

        else -> BookingStatus.Unknown
    }
}
