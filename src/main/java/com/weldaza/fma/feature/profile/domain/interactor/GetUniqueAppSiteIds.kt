package com.weldaza.fma.feature.profile.domain.interactor

import app.request.LocationsRequest
import com.weldaza.fma.core.domain.SiteId
import com.weldaza.fma.core.domain.SuspendInvoker
import com.weldaza.fma.feature.navigation.domain.interactor.LocationsInteractor

/**
 * Fetches the unique SiteIds of the app's configured locations.
 * Internally fetches the WAP Locations configuration list.
 */
class GetUniqueAppSiteIds(
    private val getWapLocations: LocationsInteractor,
) : SuspendInvoker<Unit, Set<SiteId>> {

    override suspend operator fun invoke(param: Unit?): Set<SiteId> =
        getWapLocations.fetchLocations(LocationsRequest())
            .map { SiteId(it.siteId) }
            .toSet()
}
