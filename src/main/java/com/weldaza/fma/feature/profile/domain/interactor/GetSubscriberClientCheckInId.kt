/*
 * Looks up a client's check-in id through the repository, pairing the client id from the params
 * with the site id returned by GetSelectedLocationSubscriberId.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.core.domain.SubscriberClientCheckInId
import com.weldaza.fma.core.domain.SuspendInvoker
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import params.CheckInIdParams
import app.remote.ClientCheckInRepository

class GetSubscriberClientCheckInId(
    private val checkInIdRepository: ClientCheckInRepository,
    private val getSubscriberId: GetSelectedLocationSubscriberId
) : SuspendInvoker<CheckInIdParams?, SubscriberClientCheckInId?> {
    override suspend fun invoke(param: CheckInIdParams?): SubscriberClientCheckInId? {
        // Null params or a null clientId return null before the site id is fetched or the
        // repository is called.
        val clientId = param?.clientId ?: return null
        val siteId = getSubscriberId()
        return checkInIdRepository.getSubscriberClientCheckInId(clientId, siteId)
    }
}
