/*
 * Finds the check-in id for the primary user's linked subscriber client by passing the client and
 * site ids from the business link to the repository.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.core.domain.SubscriberClientCheckInId
import com.weldaza.fma.core.domain.SuspendInvoker
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetPrimaryUserBusinessLink
import app.remote.ClientCheckInRepository

class GetPrimarySubscriberClientCheckInId(
    private val getPrimaryUserBusinessLink: GetPrimaryUserBusinessLink,
    private val checkInIdRepository: ClientCheckInRepository
) : SuspendInvoker<Unit, SubscriberClientCheckInId?> {

    override suspend operator fun invoke(param: Unit?): SubscriberClientCheckInId? {
        // A missing link, or a link without a businessLink, returns null without querying the
        // repository.
        val businessLink = getPrimaryUserBusinessLink()?.businessLink ?: return null
        return checkInIdRepository.getSubscriberClientCheckInId(
            clientId = businessLink.subscriberClientId,
            siteId = businessLink.siteId
        )
    }
}
