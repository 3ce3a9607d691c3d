/*
 * Exposes the user's sites as a flow from the service list repository, optionally restricted to
 * cached data.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.remote.CacheStrategy
import app.remote.ServiceListRepository
import com.weldaza.fma.core.domain.ParameterizedFlowUseCase
import com.weldaza.fma.core.domain.UserSiteEntity
import params.GetUserSitesParam
import kotlinx.coroutines.flow.Flow

class GetUserSites(
    private val userSitesRepository: ServiceListRepository
) : ParameterizedFlowUseCase<GetUserSitesParam, List<UserSiteEntity>> {

    override operator fun invoke(param: GetUserSitesParam?): Flow<List<UserSiteEntity>> {
        // A null param or a cacheOnly of false both yield a null strategy, which leaves the choice
        // of source to the repository.
        val shouldCacheOnly = param?.cacheOnly == true
        return userSitesRepository.observeServices(
            if (shouldCacheOnly) CacheStrategy.CacheOnly else null
        )
    }
}
