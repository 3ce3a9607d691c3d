/*
 * Loads the client profile state for the selected identity user at the selected location. A
 * missing user id returns ClientNotFound without a query, and a null lookup result also becomes
 * ClientNotFound, so every path through invoke returns a non-null state.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import clientprofile.ClientProfileState
import com.weldaza.fma.core.domain.SuspendInvoker
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import app.remote.CacheStrategy
import subscriberclient.ProfileParams

class GetSelectedSubscriberClientProfile(
    private val getSubscriberClientProfile: GetSubscriberClientProfile,
    private val getSelectedIdentityUserId: GetSelectedIdentityUserId,
    private val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId,
) : SuspendInvoker<CacheStrategy, ClientProfileState?> {
    override suspend fun invoke(params: CacheStrategy?): ClientProfileState? {
        val userId = getSelectedIdentityUserId() ?: return ClientProfileState.ClientNotFound
        val siteId = getSelectedLocationSubscriberId()
        return getSubscriberClientProfile(
            ProfileParams(
                userId,
                siteId,
                params == CacheStrategy.CacheOnly
            )
        ) ?: ClientProfileState.ClientNotFound
    }

    /**
     * Gives callers a non-null return type over invoke.
     */
    suspend fun fetchProfile(source: CacheStrategy?): ClientProfileState = invoke(source) ?: ClientProfileState.ClientNotFound
}
