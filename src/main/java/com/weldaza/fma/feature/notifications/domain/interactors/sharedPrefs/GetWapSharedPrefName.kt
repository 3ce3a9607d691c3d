package com.weldaza.fma.feature.notifications.domain.interactors.sharedPrefs

import com.weldaza.fma.core.domain.SuspendInvoker
import com.weldaza.fma.feature.location.domain.interactor.GetGymInfo
import com.weldaza.fma.feature.location.domain.interactor.GetGymLocation

/**
 * The name of the preferences file holding the gym-level (promotions) push registration of a gym:
 * the given gym, or the selected one.
 */
class GetWapSharedPrefName(
    private val gymLocationInteractor: GetGymLocation,
    private val gymInfoInteractor: GetGymInfo,
) : SuspendInvoker<Long, String> {

    override suspend fun invoke(parameters: Long?): String {
        val gymId = parameters ?: gymLocationInteractor.currentId()
        val siteId = gymInfoInteractor.loadGymInfo(gymId).siteId
        return "BMA_mpns_wap_${siteId}_$gymId"
    }
}
