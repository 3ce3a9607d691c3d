package com.weldaza.fma.core.data

import app.remote.CacheStrategy
import app.remote.ServiceListRepository
import com.weldaza.fma.core.data.remote.WalletApi
import com.weldaza.fma.core.domain.SiteId
import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.core.domain.UserSiteEntity
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import userid.ConnectUserId
import java.util.concurrent.ConcurrentHashMap

/**
 * The sites where the member acting now is a client, from the business API ([walletApi]), kept in memory per member.
 * [CacheStrategy.CacheOnly] reads what is kept, [CacheStrategy.NetworkOnly] asks the server and keeps nothing;
 * [CacheStrategy.CacheControl] and no source answer what is kept, else ask the server and keep its answer.
 */
class ServiceListRepositoryImpl(
    private val walletApi: WalletApi,
    private val getSelectedIdentityUserId: GetSelectedIdentityUserId,
) : ServiceListRepository {

    private val cache = ConcurrentHashMap<String, List<UserSiteEntity>>()

    override fun observeServices(source: CacheStrategy?): Flow<List<UserSiteEntity>> = flow {
        val userId = getSelectedIdentityUserId()?.value
        if (userId == null) {
            emit(emptyList())
            return@flow
        }
        val cached = cache[userId]
        when {
            source == CacheStrategy.CacheOnly -> emit(cached.orEmpty())
            source == CacheStrategy.NetworkOnly -> emit(fetch(userId))
            cached != null -> emit(cached)
            else -> {
                val sites = fetch(userId)
                if ((source as? CacheStrategy.CacheControl)?.skipCaching != true) cache[userId] = sites
                emit(sites)
            }
        }
    }

    private suspend fun fetch(userId: String): List<UserSiteEntity> = walletApi.getUserSites(userId).map {
        UserSiteEntity(
            it.id,
            ConnectUserId(it.connectUserId ?: userId),
            SiteId(it.siteId),
            it.siteName.orEmpty(),
            SubscriberClientId(it.clientId.orEmpty()),
        )
    }
}
