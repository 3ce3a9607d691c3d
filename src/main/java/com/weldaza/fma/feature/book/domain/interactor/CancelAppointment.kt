/*
 * Cancels an appointment for the selected identity user and reports the outcome as a Result2
 * instead of throwing. The site id and user id come from the request or from the selection
 * interactors, and a successful cancellation also clears the gym repository's gyms.
 */
package com.weldaza.fma.feature.book.domain.interactor

import requests.CancelAppointmentRequest
import com.weldaza.fma.core.domain.SuspendInvoker
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.book.appointment.data.repository.AppointmentRepository
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import app.remote.GymRepository

class CancelAppointment(
    private val appointmentRepository: AppointmentRepository,
    private val homeModuleRepo: GymRepository,
    private val getSelectedIdentityUserId: GetSelectedIdentityUserId,
    private val getSiteId: GetSelectedLocationSubscriberId,
) : SuspendInvoker<CancelAppointmentRequest, Result2<Boolean>> {
    override suspend operator fun invoke(param: CancelAppointmentRequest?): Result2<Boolean> {
        // This check runs outside the try block, so a null request throws IllegalArgumentException
        // rather than becoming a failure result.
        requireNotNull(param) { "Missing param" }
        return try {
            // An explicit site id in the request wins; only when it is null is the selected
            // location's subscriber id used.
            val siteId = param.siteId ?: getSiteId().stringValue
            val appointmentId = param.appointmentId.toString()
            // With no selected identity user, an empty string is passed on.
            val identityUserId = getSelectedIdentityUserId()?.value.orEmpty()
            val result = appointmentRepository.cancelAppointment(
                siteId,
                appointmentId,
                identityUserId
            )

            // Gyms are cleared only when the repository reports true; a false result leaves them
            // as they are and is still returned as success.
            if (result) {
                homeModuleRepo.clearGyms()
            }
            Result2.success(result)
        } catch (e: Exception) {
            Result2.failure(e)
        }
    }
}
