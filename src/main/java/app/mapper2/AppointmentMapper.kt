package app.mapper2

import com.weldaza.fma.core.data.remote.model.AppointmentDetails
import com.weldaza.fma.core.domain.Appointment2
import com.weldaza.fma.core.domain.CancellabilityStatus

/**
 * Maps AppointmentDetails (data layer DTO) → Appointment2 (domain model).
 *
 * ## Cancellability mapping
 *
 * AppointmentDetails has three boolean flags; the first one set (early, late, not
 * cancellable, in that order) decides the [CancellabilityStatus]. With no flag set,
 * EarlyCancellable is used.
 */
object AppointmentMapper {

    /** Maps a non-null [AppointmentDetails] DTO to an [Appointment2] domain model. */
    fun toAppointment(appointmentDetails: AppointmentDetails) = Appointment2(
        id = appointmentDetails.appointmentTypeId,
        visitId = appointmentDetails.visitDataId ?: 0L,
        cancellability = when {
            appointmentDetails.isEarlyCancellable -> CancellabilityStatus.EarlyCancellable
            appointmentDetails.isLateCancellable  -> CancellabilityStatus.LateCancellable
            appointmentDetails.isNotCancellable   -> CancellabilityStatus.NotCancellable
            else                                  -> CancellabilityStatus.EarlyCancellable
        },
        notes = appointmentDetails.notes ?: ""
    )
}
