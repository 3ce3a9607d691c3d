/*
 * Returns the app's unique site ids that also appear among the user's sites, reading only the
 * first emission of the user-sites flow.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.core.domain.SiteId
import com.weldaza.fma.core.domain.SuspendInvoker
import kotlinx.coroutines.flow.first
import params.UserSiteIdsRequest
import params.GetUserSitesParam

class GetUserSiteIds(
    private val getUniqueAppSiteIds: GetUniqueAppSiteIds,
    private val getUserSites: GetUserSites
) : SuspendInvoker<UserSiteIdsRequest?, Set<SiteId>> {
    override suspend operator fun invoke(param: UserSiteIdsRequest?): Set<SiteId> {
        val userSiteIds = getUserSites(
            GetUserSitesParam(includeInactive = param?.includeInactive == true)
        )
            .first()
            .map {
                it.siteId
            }
        val appSiteIds = getUniqueAppSiteIds()
        // Keeps app ids in the app's order and drops duplicates through toSet.
        return appSiteIds.filter { it in userSiteIds }.toSet()
    }
}
