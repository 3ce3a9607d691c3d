/*
 * Cancels the selected identity's booking for a class session. On collection, the code checks the
 * user id, cancels the booking, clears the cached gyms and calls
 * GeofenceRegistrationReceiver.request with the context. If the cancel throws, the later steps are
 * skipped and nothing is emitted.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import android.content.Context
import app.remote.GymRepository
import com.weldaza.fma.geofence.GeofenceRegistrationReceiver
import com.weldaza.fma.core.domain.ParameterizedFlowUseCase
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import classes.ClassRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import cancellation.SessionDetail

class CancelClass(
    private val getSelectedIdentityUserId: GetSelectedIdentityUserId,
    private val classRepo: ClassRepository,
    private val homeModuleRepo: GymRepository,
    private val context: Context,
) : ParameterizedFlowUseCase<SessionDetail, Boolean> {

    override fun invoke(param: SessionDetail?): Flow<Boolean> {
        // A null argument fails at invoke time, but a missing user id fails only once the flow is
        // collected.
        if (param == null) throw IllegalArgumentException("Missing param")
        return flow {
            val userId = getSelectedIdentityUserId()?.value
            // isNullOrEmpty catches both a missing selection and an empty id string.
            if (userId.isNullOrEmpty()) throw IllegalArgumentException("Missing userId")

            classRepo.cancelClass(
                sessionId = param.sessionId,
                identityUserId = userId,
                locationSubscriberId = param.locationSubscriberId.toString(),
                lateCancel = param.lateCancel
            )
            homeModuleRepo.clearGyms()
            // The cancelled class's check-in reminder and review prompt go (and its studio's geofence, if no other booking)
            GeofenceRegistrationReceiver.request(context)
            // True is emitted whenever cancelClass returns without throwing, whatever it returns.
            emit(true)
        }
    }
}
