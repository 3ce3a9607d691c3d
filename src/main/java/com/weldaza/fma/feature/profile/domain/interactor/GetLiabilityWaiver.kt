/*
 * Fetches the liability waiver for the currently selected location by resolving its subscriber id
 * and asking the site config repository for that site's info; the param is ignored.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.core.domain.LiabilityWaiver
import com.weldaza.fma.core.domain.SuspendInvoker
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import app.remote.SiteConfigRepository

class GetLiabilityWaiver(
    private val selectedLocationSubscriberId: GetSelectedLocationSubscriberId,
    private val subscriberProfileConfigurationRepository: SiteConfigRepository
) : SuspendInvoker<Unit, LiabilityWaiver> {

    override suspend fun invoke(param: Unit?): LiabilityWaiver {
        val siteId = selectedLocationSubscriberId()
        // The id is converted to Int before the lookup.
        return subscriberProfileConfigurationRepository.fetchSiteInfo(siteId.id.toInt())
    }
}
