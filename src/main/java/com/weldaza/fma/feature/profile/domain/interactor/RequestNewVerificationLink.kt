/*
 * Builds a cold flow that resolves the selected location and identity, then loads that identity's
 * profile once. It then emits that same profile each time the repository reports an update for the
 * identity and site.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.core.domain.ConnectUserProfile
import com.weldaza.fma.core.domain.ParameterizedFlowUseCase
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import app.remote.ConnectProfileRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.sync.SyncParams

class RequestNewVerificationLink(
    private val getSelectedLocation: GetSelectedLocation,
    private val connectUserProfileRepository: ConnectProfileRepository,
    private val getSelectedUserIdentityInfo: GetSelectedUserIdentityInfo,
) : ParameterizedFlowUseCase<Unit, ConnectUserProfile> {

    override operator fun invoke(param: Unit?): Flow<ConnectUserProfile> = flow {
        // Each lookup ends the flow without emitting when it yields null, so collectors just see
        // completion.
        val selectedLocation = getSelectedLocation.asSuspending() ?: return@flow
        val selectedUserIdentity = getSelectedUserIdentityInfo() ?: return@flow
        val identityId = selectedUserIdentity.id ?: return@flow
        val user = connectUserProfileRepository.getConnectUserProfileSuspend(identityId) ?: return@flow
        // SyncParams takes the loaded profile's id rather than identityId. The flow runs for as
        // long as observeUpdates keeps emitting.
        connectUserProfileRepository.observeUpdates(
            SyncParams(
                identityId = user.id.value,
                siteId = selectedLocation.siteId))
            .collect {
                // The profile loaded before collecting is re-sent unchanged for every update,
                // whose value is ignored.
                emit(user)
            }
    }
}
