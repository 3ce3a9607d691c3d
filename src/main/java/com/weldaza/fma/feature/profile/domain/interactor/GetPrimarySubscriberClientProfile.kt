/*
 * Loads the subscriber client profile from the primary user's id and the selected location's
 * subscriber id, and reports ClientNotFound when either the user or the profile is missing.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.remote.CacheStrategy
import com.weldaza.fma.core.domain.SuspendInvoker
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import clientprofile.ClientProfileState
import subscriberclient.ProfileParams

class GetPrimarySubscriberClientProfile(
    private val getSubscriberClientProfile: GetSubscriberClientProfile,
    private val getPrimaryUserIdentityInfo: GetPrimaryUserIdentityInfo,
    private val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId
) : SuspendInvoker<CacheStrategy, ClientProfileState> {

    override suspend fun invoke(param: CacheStrategy?): ClientProfileState {
        val user = getPrimaryUserIdentityInfo() ?: return ClientProfileState.ClientNotFound
        val fetchedSubscriberId = getSelectedLocationSubscriberId()

        // The third argument is true only for CacheStrategy.CacheOnly; a null or any other
        // strategy gives false.
        val params =
            ProfileParams(
                user.id,
                fetchedSubscriberId,
                param == CacheStrategy.CacheOnly
            )

        // A null profile gives the same ClientNotFound state as a missing user.
        return getSubscriberClientProfile(params) ?: ClientProfileState.ClientNotFound
    }

}
