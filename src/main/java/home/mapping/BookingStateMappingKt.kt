/*
 * Converts an enrollment status into the booking status shown on the home screen; booked and
 * confirmed map directly, and every other subtype becomes Unknown.
 */
package home.mapping

import com.weldaza.fma.core.domain.EnrollmentStatus
import com.weldaza.fma.feature.home.presentation.BookingStatus

/** Maps enrollment status to presentation booking state. */
internal fun EnrollmentStatus.toPresentationState(): BookingStatus {
    return when (this) {
        is EnrollmentStatus.BookedStatus -> BookingStatus.Booked
        is EnrollmentStatus.ConfirmedStatus -> BookingStatus.Confirmed
        else -> BookingStatus.Unknown
    }
}
