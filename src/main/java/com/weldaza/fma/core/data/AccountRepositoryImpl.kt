package com.weldaza.fma.core.data

import app.remote.AccountRepository
import app.remote.CacheStrategy
import com.weldaza.fma.core.data.remote.SubscriberProfileRemoteService
import com.weldaza.fma.core.domain.GenderOptionEntity
import param.FetchAccountsParam

/** The gender options of a site, from its profile form configuration on the business API. */
class AccountRepositoryImpl(private val remote: SubscriberProfileRemoteService) : AccountRepository {
    override suspend fun searchAccounts(param: FetchAccountsParam, strategy: CacheStrategy?): List<GenderOptionEntity> =
        remote.getGenders(param.siteId).mapIndexed { index, name ->
            GenderOptionEntity(id = index + 1, siteId = param.siteId, name = name, isActive = true, isSystem = false)
        }
}
