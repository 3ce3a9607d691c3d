package com.weldaza.fma.feature.notifications.domain.interactors.sharedPrefs

import com.weldaza.fma.core.domain.SuspendInvoker
import com.weldaza.fma.feature.location.domain.interactor.GetGymInfo
import com.weldaza.fma.feature.location.domain.interactor.GetGymLocation

/**
 * The name of the preferences file holding the gym-level (promotions) push registration of a gym:
 * the given gym, or the selected one (site 0 while no gym is chosen: nothing is registered there).
 */
class GetWapSharedPrefName(
    private val gymLocationInteractor: GetGymLocation,
    private val gymInfoInteractor: GetGymInfo,
) : SuspendInvoker<Long, String> {

    override suspend fun invoke(parameters: Long?): String {
        val gymId = parameters ?: gymLocationInteractor.currentId()
        val siteId = if (gymId > 0) gymInfoInteractor.loadGymInfo(gymId).siteId else 0L
        return "BMA_mpns_wap_${siteId}_$gymId"
    }
}
