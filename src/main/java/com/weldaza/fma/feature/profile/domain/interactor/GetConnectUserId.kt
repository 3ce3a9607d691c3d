/*
 * Resolves a Connect user id for a given or currently selected user, and fails with
 * DataNotFoundException when none is found.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.core.data.cache.exception.DataNotFoundException
import com.weldaza.fma.core.domain.SuspendInvoker
import userid.ConnectUserId
import profileparam.ConnectUserParam
import app.remote.ConnectProfileRepository

class GetConnectUserId(
    private val connectUserProfileRepository: ConnectProfileRepository,
    private val getSelectedUserIdentityInfo: GetSelectedUserIdentityInfo
) : SuspendInvoker<ConnectUserParam, ConnectUserId> {

    override suspend operator fun invoke(param: ConnectUserParam?): ConnectUserId {
        // The param's mboUserId is tried first, then the selected identity's id, and it throws if
        // both are null.
        val userId = param?.mboUserId ?: getSelectedUserIdentityInfo()?.id ?: throw DataNotFoundException()
        val user = connectUserProfileRepository
            .getConnectUserProfileSuspend(userId, param?.cacheStrategy)
        // A null profile or null id from the repository also throws.
        return user?.id ?: throw DataNotFoundException()
    }
}
