/*
 * Looks up the check-in id of the currently selected subscriber client. The params argument is
 * ignored, and the result is null without any lookup when no client is selected.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.core.domain.SubscriberClientCheckInId
import com.weldaza.fma.core.domain.SuspendInvoker
import com.weldaza.fma.feature.familyaccounts.domain.GetSelectedSubscriberClientId
import params.CheckInIdParams

class GetSelectedSubscriberClientCheckInId(
    private val getSubscriberClientCheckInId: GetSubscriberClientCheckInId,
    private val getSelectedSubscriberClientId: GetSelectedSubscriberClientId
) : SuspendInvoker<Unit, SubscriberClientCheckInId?> {
    override suspend fun invoke(params: Unit?): SubscriberClientCheckInId? {
        return getSelectedSubscriberClientId()?.let {
            getSubscriberClientCheckInId(CheckInIdParams(it))
        }
    }
}
