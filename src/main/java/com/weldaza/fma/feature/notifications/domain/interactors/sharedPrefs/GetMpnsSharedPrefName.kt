package com.weldaza.fma.feature.notifications.domain.interactors.sharedPrefs

import com.weldaza.fma.core.domain.SuspendInvoker
import com.weldaza.fma.feature.familyaccounts.domain.GetSelectedSubscriberClientId
import com.weldaza.fma.feature.location.domain.interactor.GetGymInfo
import com.weldaza.fma.feature.location.domain.interactor.GetGymLocation

/**
 * The name of the preferences file holding the signed-in member's (consumer) push registration and booking
 * notification settings at a gym: the given gym, or the selected one. Null when nobody is signed in or no gym is chosen.
 */
class GetMpnsSharedPrefName(
    private val gymLocationInteractor: GetGymLocation,
    private val gymInfoInteractor: GetGymInfo,
    private val getSelectedUserBusinessLink: GetSelectedSubscriberClientId,
) : SuspendInvoker<Long, String?> {

    override suspend fun invoke(param: Long?): String? {
        val clientId = getSelectedUserBusinessLink()?.value ?: return null
        val gymId = (param ?: gymLocationInteractor.currentId()).takeIf { it > 0 } ?: return null
        val siteId = gymInfoInteractor.loadGymInfo(gymId).siteId
        return "BMA_mpns_consumer_${siteId}_${gymId}_$clientId"
    }
}
