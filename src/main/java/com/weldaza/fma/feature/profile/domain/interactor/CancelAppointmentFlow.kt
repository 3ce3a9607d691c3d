/*
 * Cancels an appointment for the selected user as a cold flow, clears the gym repository's gyms
 * when cancellation succeeds, then emits the outcome. The lookups, the cancel call and the
 * clearing run only when the flow is collected, in that order.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.remote.GymRepository
import com.weldaza.fma.core.domain.ParameterizedFlowUseCase
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.book.appointment.data.repository.AppointmentRepository
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import cancellation.CancelAppointmentRequest

class CancelAppointmentFlow(
    private val appointmentRepository: AppointmentRepository,
    private val homeModuleRepo: GymRepository,
    private val getSelectedUserIdentityInfo: GetSelectedUserIdentityInfo,
    private val getSiteId: GetSelectedLocationSubscriberId,
) : ParameterizedFlowUseCase<CancelAppointmentRequest, Boolean> {
    override fun invoke(param: CancelAppointmentRequest?): Flow<Boolean> {
        // A null request throws at invoke time, before any flow is built.
        if (param == null) throw IllegalArgumentException("Missing param")
        return flow {
            val user = getSelectedUserIdentityInfo()
            val id = user?.id ?: IdentityUserId.empty()
            // A site id on the request wins; otherwise the selected location's subscriber id is
            // used.
            val subId = param.siteId ?: getSiteId().stringValue
            val result = appointmentRepository.cancelAppointment(
                subscriberId = subId,
                appointmentId = param.appointmentId.toString(),
                userId = id.value
            )
            // Clearing happens before emit, so collectors see true only after it returns.
            if (result) {
                homeModuleRepo.clearGyms()
            }
            emit(result)
        }
    }
}
