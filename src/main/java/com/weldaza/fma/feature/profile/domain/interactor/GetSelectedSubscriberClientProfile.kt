package com.weldaza.fma.feature.profile.domain.interactor

import clientprofile.ClientProfileState
import com.weldaza.fma.core.domain.SuspendInvoker
import com.weldaza.fma.feature.familyaccounts.domain.BusinessLink
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.feature.profile.domain.SubscriberClientProfile
import app.remote.CacheStrategy
import app.remote.SubscriberClientRepository
import java.util.concurrent.CancellationException

/**
 * The client profile of the member acting now at the selected site. The business API keys the client by the
 * identity, so the client found is the identity's business link; [GetSubscriberClientProfile] (with the cached
 * business links, Connect profile and check-in id) waits in pending/ for their caches.
 */
class GetSelectedSubscriberClientProfile(
    private val subscriberClientRepository: SubscriberClientRepository,
    private val getSelectedIdentityUserId: GetSelectedIdentityUserId,
    private val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId,
) : SuspendInvoker<CacheStrategy, ClientProfileState?> {
    override suspend fun invoke(params: CacheStrategy?): ClientProfileState? {
        val userId = getSelectedIdentityUserId() ?: return ClientProfileState.ClientNotFound
        val siteId = getSelectedLocationSubscriberId()
        return try {
            val profile = subscriberClientRepository.getSubscriberClient(userId, siteId, params ?: CacheStrategy.NetworkOnly)
                ?: return ClientProfileState.ClientNotFound
            ClientProfileState.ClientFound(
                SubscriberClientProfile(BusinessLink(userId, profile.id, siteId), profile, null, null)
            )
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            ClientProfileState.ClientError(e)
        }
    }
}
