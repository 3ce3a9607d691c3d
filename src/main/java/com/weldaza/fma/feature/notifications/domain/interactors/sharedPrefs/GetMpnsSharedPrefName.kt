package com.weldaza.fma.feature.notifications.domain.interactors.sharedPrefs

import com.weldaza.fma.core.domain.SuspendInvoker
import app.booking.params.GetSelectedUserBusinessLinkParam
import com.weldaza.fma.core.domain.SiteId
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedUserBusinessLink
import com.weldaza.fma.feature.location.domain.interactor.GetGymInfo
import com.weldaza.fma.feature.location.domain.interactor.GetGymLocation

/**
 * The name of the preferences file holding the signed-in member's (consumer) push registration and booking
 * notification settings at a gym: the given gym, or the selected one. Null when nobody is signed in, no gym is chosen or
 * the member acting now has no client at the gym's site.
 */
class GetMpnsSharedPrefName(
    private val gymLocationInteractor: GetGymLocation,
    private val gymInfoInteractor: GetGymInfo,
    private val getSelectedUserBusinessLink: GetSelectedUserBusinessLink,
) : SuspendInvoker<Long, String?> {

    override suspend fun invoke(param: Long?): String? {
        val gymId = (param ?: gymLocationInteractor.currentId()).takeIf { it > 0 } ?: return null
        val siteId = gymInfoInteractor.loadGymInfo(gymId).siteId
        val clientId = getSelectedUserBusinessLink(GetSelectedUserBusinessLinkParam(siteId = SiteId(siteId)))
            ?.businessLink?.subscriberClientId?.value ?: return null
        return "BMA_mpns_consumer_${siteId}_${gymId}_$clientId"
    }
}
