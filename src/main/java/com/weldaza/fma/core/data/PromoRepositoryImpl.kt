/*
 * Serves promo lists for a group and gym, choosing between a local cache and the remote service
 * according to the caller's CacheStrategy. Network reads replace the cached copy by clearing and
 * then inserting, unless the caller asks to skip caching. Cache reads come back as a CacheResult
 * and are mapped to Promo only on success. With no strategy it reads the cache first and falls
 * back to the network.
 */
package com.weldaza.fma.core.data

import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.PromoCache
import com.weldaza.fma.core.data.cache.entities.CachedPromo
import com.weldaza.fma.core.data.cache.toCacheResult
import com.weldaza.fma.core.data.remote.service.WapService
import com.weldaza.fma.model.Promo
import mapper.toPromoList
import app.mapping.toPromoList
import app.remote.CacheStrategy
import app.remote.CacheStrategy.CacheControl
import app.remote.CacheStrategy.CacheOnly
import app.remote.CacheStrategy.NetworkOnly
import app.remote.PromoRepository

class PromoRepositoryImpl(
    private val wapService: WapService,
    private val promoCache: PromoCache
) : PromoRepository {
    /**
     * Wraps the cached rows in a CacheResult so callers can tell a success apart from every other
     * outcome.
     */
    private suspend fun getPromosFromCache(groupId: String, gymId: String): CacheResult<List<CachedPromo>> {
        return promoCache.getPromos(groupId, gymId).toCacheResult()
    }

    private suspend fun getPromosFromNetwork(groupId: String, gymId: String, skipCache: Boolean = false): List<Promo> {
        // gymId must be a decimal integer string, or toInt throws NumberFormatException before any
        // request is made.
        val response = wapService.getPromos(gymId.toInt(),groupId)
        // A null promos field returns an empty list early, so the existing cache is left
        // untouched.
        val promoList = response.promos?.let {
            it.toPromoList()
        } ?: return emptyList()
        if (!skipCache) {
            // Clearing first keeps stale promos for this group and gym from lingering beside the
            // new ones.
            promoCache.clearPromos(groupId, gymId)
            promoCache.insertPromos(groupId, gymId, promoList)
        }
        return promoList
    }

    override suspend fun getPromos(
        groupId: String,
        gymId: String,
        source: CacheStrategy?
    ): List<Promo> {
        return when (source) {
            is CacheOnly -> {
                val result = getPromosFromCache(groupId, gymId)
                when(result) {
                    is CacheResult.CacheResultSuccess -> {
                        result.value.toPromoList()
                    }
                    else -> {
                        // CacheOnly never falls back to the network, so a cache miss becomes an
                        // exception.
                        throw IllegalStateException("Promos not available in cache")
                    }
                }
            }
            is NetworkOnly -> {
                getPromosFromNetwork(groupId, gymId)
            }
            is CacheControl -> {
                // With skipCaching true, fresh data is returned but the cache keeps its previous
                // contents.
                getPromosFromNetwork(groupId, gymId, skipCache = source.skipCaching)
            }
            // No policy given: try the cache first, then fall back to the network.
            null -> {
                val result = getPromosFromCache(groupId, gymId)
                when(result) {
                    is CacheResult.CacheResultSuccess -> {
                        result.value.toPromoList()
                    }
                    else -> {
                        // The fallback also writes to the cache, so the next call without a
                        // strategy is served from the cache.
                        getPromosFromNetwork(groupId, gymId)
                    }
                }
            }
        }
    }
}
