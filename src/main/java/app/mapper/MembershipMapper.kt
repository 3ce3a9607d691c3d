/*
 * Turns a cached TabEntity into one of four Contract tab variants, choosing the variant by the
 * tab's kind.
 */
package app.mapper

import com.weldaza.fma.core.data.cache.entities.TabEntity
import com.weldaza.fma.core.domain.Contract

internal fun TabEntity.toDomain(): Contract {
    // The checks run in order and the first true one wins; null classIds become an empty list, and
    // the general tab carries label instead.
    return when {
        isReservation() -> Contract.ReservationTab(id, name, order, classIds.orEmpty())
        isEnrollment() -> Contract.EnrollmentTab(id, name, order, classIds.orEmpty())
        isAppointment() -> Contract.AppointmentTab(id, name, order, classIds.orEmpty())
        else -> Contract.GeneralTab(id, name, order, label.orEmpty())
    }
}
