/*
 * Gives the selected connect user's id, either by mapping the selected-profile flow or by one
 * fetch that takes a cache strategy.
 */
package com.weldaza.fma.feature.familyaccounts.domain.interactor

import com.weldaza.fma.core.domain.SuspendInvoker
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedConnectUserProfile
import userid.ConnectUserId
import kotlinx.coroutines.flow.map
import app.remote.CacheStrategy

class GetSelectedConnectUserId(
    private val getSelectedConnectUserProfile: GetSelectedConnectUserProfile
) : SuspendInvoker<CacheStrategy, ConnectUserId?> {

    fun asFlow() = getSelectedConnectUserProfile()
        .map { profile ->
            profile?.id
        }

    override suspend fun invoke(param: CacheStrategy?): ConnectUserId? {
        // Rebuilds the id from its raw value with ConnectUserId.from.
        return ConnectUserId.from(
            getSelectedConnectUserProfile.fetchConnectUserProfile(
                param
            )?.id?.value
        )
    }
}
