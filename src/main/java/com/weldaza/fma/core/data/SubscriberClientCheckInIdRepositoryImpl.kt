/*
 * Looks up a subscriber client's check-in id for a site, choosing between a local cache and a
 * remote client lookup according to the given cache strategy. Cache reads go through
 * getClientProfileCache, which wraps the stored entity in a CacheResult. Network reads go through
 * getCheckInIdNetwork, which may write the id back to the cache. Network failures are logged and
 * return null instead of being thrown.
 */
package com.weldaza.fma.core.data

import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.CheckInIdCache
import com.weldaza.fma.core.data.cache.entities.CheckInEntity
import com.weldaza.fma.core.data.cache.toCacheResult
import com.weldaza.fma.core.data.remote.ClientsService
import com.weldaza.fma.core.domain.SiteId
import com.weldaza.fma.core.domain.SubscriberClientCheckInId
import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.model.Client
import logging.Timber
import mapper.toCheckInId
import app.remote.CacheStrategy
import app.remote.ClientCheckInRepository
import request.ClientRequest

class SubscriberClientCheckInIdRepositoryImpl(
        private val clientsService: ClientsService,
        private val cache: CheckInIdCache) : ClientCheckInRepository {

    override suspend fun getSubscriberClientCheckInId(
            clientId: SubscriberClientId,
            siteId: SiteId,
            source: CacheStrategy?): SubscriberClientCheckInId? {
        return when (source) {
            CacheStrategy.CacheOnly -> {
                val cacheResult = getClientProfileCache(clientId, siteId)
                // CacheOnly never reaches the network, so both empty and expired entries return
                // null here.
                if (cacheResult !is CacheResult.CacheResultSuccess) {
                    null
                } else {
                    cacheResult.value.toCheckInId()
                }
            }
            // NetworkOnly always writes a found id to the cache, because skipCaching is passed as
            // false.
            CacheStrategy.NetworkOnly -> getCheckInIdNetwork(clientId, siteId, false)
            is CacheStrategy.CacheControl -> getCheckInIdNetwork(
                    clientId,
                    siteId,
                    source.skipCaching)
            // No source given: use the cache, fall back to the network when it has nothing usable
            null -> when (val cacheResult = getClientProfileCache(clientId, siteId)) {
                is CacheResult.CacheResultSuccess -> cacheResult.value.toCheckInId()
                // Empty and expired entries both go to the network, which also refreshes the cache
                // entry.
                CacheResult.EmptyResult -> getCheckInIdNetwork(clientId, siteId, false)
                CacheResult.ExpiredResult -> getCheckInIdNetwork(clientId, siteId, false)
            }
        }
    }

    private suspend fun getCheckInIdNetwork(
            clientId: SubscriberClientId,
            siteId: SiteId,
            skipCaching: Boolean): SubscriberClientCheckInId? {
        return try {
            val response: Client? = clientsService.getClient(
                    ClientRequest(siteId.id, true, false))
            // The response is accepted only when its uniqueId equals the requested clientId; a
            // null response or a different client gives null.
            if (response?.uniqueId == clientId) {
                with(response.id) {
                    if (this != null) {
                        // The id is cached only when it is non-null and caching is not skipped,
                        // but it is returned in either case.
                        if (!skipCaching) {
                            // Saves under the same site key and client value that
                            // getClientProfileCache reads, so a later cache lookup finds this id.
                            cache.saveCheckInId(siteId.key, clientId.value, this)
                        }
                    }
                    this
                }
            } else {
                null
            }
        } catch (ex: Throwable) {
            Timber.e(ex, "getCheckInIdNetwork() failed ")
            null
        }
    }

    private suspend fun getClientProfileCache(
            clientId: SubscriberClientId,
            siteId: SiteId): CacheResult<CheckInEntity> {
        return cache
                .getClientProfile(siteId.key, clientId.value)
                .toCacheResult()
    }
}
