/*
 * Serves payment-method lists by routing each request, according to the strategy, to the local
 * DAO, the remote service, or cache-then-network. Network results are mapped to domain objects,
 * stripped of unknown entries, topped up with the account balance, sorted and written back per
 * site, while cache reads pass through toCacheResult and purge expired rows. The fetch and observe
 * paths share one mutable fallback flag, so a network fallback taken by either one makes the next
 * cache check by either one accept the cache as it is.
 */
package com.weldaza.fma.core.data

import app.mapper.PaymentMethodCacheMapper
import app.mapper2.CachedPaymentMethodMapper
import app.mapping.toDomainPaymentMethod
import app.remote.CacheStrategy
import app.remote.PaymentMethodRepository
import param.FindPaymentMethodsParam
import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.toCacheResult
import com.weldaza.fma.core.data.cache.PaymentMethodDao
import com.weldaza.fma.core.data.cache.cacheFlow
import com.weldaza.fma.core.data.remote.RemotePaymentMethodService
import com.weldaza.fma.core.domain.PaymentMethod2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * Repository implementation for managing payment methods.
 *
 * [CacheStrategy.CacheOnly] reads the cache only, [CacheStrategy.NetworkOnly] the network only (nothing is cached).
 * [CacheStrategy.CacheControl] and no source use the cache first; when it is empty or holds only the account
 * balance, the network is queried once and its result is cached (unless the control skips caching).
 */
class PaymentMethodRepositoryImpl(
    private val remotePaymentMethodService: RemotePaymentMethodService,
    private val cachedPaymentMethodService: PaymentMethodDao
) : PaymentMethodRepository {
    /**
     * Each emission of the DAO stream is classified by toCacheResult, so the stream emits a mapped
     * list on success and an empty list for both expired and empty caches.
     */
    private fun getPaymentMethodsListCache(
        findPaymentMethodsParam: FindPaymentMethodsParam
    ): Flow<List<PaymentMethod2>> {
        val params = findPaymentMethodsParam
        return cachedPaymentMethodService.observePaymentMethods(
            siteId = params.siteId,
            filters = params.filters
        ).cacheFlow().map { cachedItems ->
            when (val result = cachedItems.toCacheResult()){
                is CacheResult.CacheResultSuccess -> result.value.map { CachedPaymentMethodMapper.toDomain(it) }
                is CacheResult.ExpiredResult -> {
                    // Expired rows for the site are deleted before an empty list is emitted, so on
                    // the default path observePaymentMethods sees an empty list and refreshes from
                    // the network.
                    cachedPaymentMethodService.deleteExpired(params.siteId)
                    emptyList()
                }
                is CacheResult.EmptyResult -> emptyList()
            }
        }
    }

    /**
     * One-shot counterpart of the cache flow, used by fetchPaymentMethods, with the same three-way
     * handling of the cache result.
     */
    private suspend fun getPaymentMethodsListCacheSuspend(
        findPaymentMethodsParam: FindPaymentMethodsParam
    ): List<PaymentMethod2> {
        val params = findPaymentMethodsParam
        return when (val result = cachedPaymentMethodService.getPaymentMethods(
            siteId = params.siteId,
            filters = params.filters
        ).toCacheResult()) {
            is CacheResult.CacheResultSuccess -> result.value.map { CachedPaymentMethodMapper.toDomain(it) }
            is CacheResult.ExpiredResult -> {
                cachedPaymentMethodService.deleteExpired(params.siteId)
                emptyList()
            }
            is CacheResult.EmptyResult -> emptyList()
        }
    }

    /**
     * For example, if the remote returns a card and an unknown entry, the result is the card plus
     * an Account built from a separate balance call, sorted by the comparator.
     */
    private suspend fun getPaymentMethodsListNetwork(
        findPaymentMethodsParam: FindPaymentMethodsParam,
        skipCache: Boolean = false
    ): List<PaymentMethod2> {
        val paymentMethods = remotePaymentMethodService
            .getPaymentMethods(findPaymentMethodsParam.siteId)
            .map { it.toDomainPaymentMethod() }
            .filterNot { it is PaymentMethod2.Unknown }
            .toMutableList()
        
        // Add account balance if not present
        if (paymentMethods.none { it is PaymentMethod2.Account }) {
            // The balance is a second remote call, made only when the mapped list has no Account
            // entry.
            paymentMethods.add(PaymentMethod2.Account(balance = remotePaymentMethodService.getBalance(findPaymentMethodsParam.siteId)))
        }

        // Sort payment methods
        paymentMethods.sortWith(PaymentMethodSortComparator())
        
        if (!skipCache) {
            // Methods for which the cache mapper returns null are left out of the cache but are
            // still returned to the caller.
            val cacheEntities = paymentMethods.mapNotNull { method ->
                PaymentMethodCacheMapper.toCacheEntity(method)
            }
            cachedPaymentMethodService.insertAll(findPaymentMethodsParam.siteId, cacheEntities)
        }

        return paymentMethods
    }

    /**
     * Checks the size before first(), so an empty list returns false instead of throwing. For
     * example, [Account] gives true, while [Account, Card] and [] give false.
     */
    private fun List<PaymentMethod2>.isSingleErrorList(): Boolean =
        size == 1 && first() is PaymentMethod2.Account

    /**
     * Set when a network fallback is taken and cleared once the cache is accepted, so two cache
     * checks in a row cannot both go to the network.
     */
    private var networkFallbackActive = false

    override suspend fun fetchPaymentMethods(
        findPaymentMethodsParam: FindPaymentMethodsParam,
        source: CacheStrategy?
    ): List<PaymentMethod2> {
        return when {
            source is CacheStrategy.CacheOnly -> getPaymentMethodsListCacheSuspend(findPaymentMethodsParam)
            source is CacheStrategy.NetworkOnly -> getPaymentMethodsListNetwork(findPaymentMethodsParam, skipCache = true)
            // With skipCaching, CacheControl is handled like NetworkOnly, and nothing is written
            // to the cache.
            source is CacheStrategy.CacheControl && source.skipCaching -> getPaymentMethodsListNetwork(findPaymentMethodsParam, true)
            else -> {
                val cached = getPaymentMethodsListCacheSuspend(findPaymentMethodsParam)
                // Example: with an empty cache, the first call hits the network and sets the flag.
                // The next call returns the cache as it is, even if it is still empty, and clears
                // the flag.
                if (networkFallbackActive || (cached.isNotEmpty() && !cached.isSingleErrorList())) {
                    // Use the cache and reset the fallback flag
                    networkFallbackActive = false
                    cached
                } else {
                    // Cache empty or holding only the balance — try network, but mark fallback
                    networkFallbackActive = true
                    getPaymentMethodsListNetwork(findPaymentMethodsParam)
                }
            }
        }
    }

    override suspend fun clearPaymentMethods() {
        cachedPaymentMethodService.clearAll()
    }
    /**
     * Reads only the first emission for the site, with no filters applied, and matches on
     * uniqueId.
     */
    override suspend fun hasPaymentMethod(uniqueId: String, siteId: Int): Boolean =
        cachedPaymentMethodService.observePaymentMethods(siteId).first().any { it.uniqueId == uniqueId }

    override suspend fun deletePaymentMethod(uniqueId: String, siteId: Int): Boolean {
        val methods = cachedPaymentMethodService.observePaymentMethods(siteId).first()
        // Throws if no cached entry has this uniqueId, before any remote call is made.
        val entity = methods.first { it.uniqueId == uniqueId }
        // The remote delete takes the entity's id rather than its uniqueId, and the cached row is
        // removed only when the remote reports success.
        val success = remotePaymentMethodService.deletePaymentMethod(entity.id)
        if (success) {
            cachedPaymentMethodService.deleteByUniqueId(uniqueId)
        }
        return success
    }

    /**
     * Observes payment methods from network and cache based on the CacheStrategy.
     *
     * - CacheOnly: observe cache only.
     * - NetworkOnly, or CacheControl skipping caching: emit network data only.
     * - CacheControl or null: observe cache, refreshing from network when it is empty or holds only the balance.
     */
    override fun observePaymentMethods(
        findPaymentMethodsParam: FindPaymentMethodsParam,
        source: CacheStrategy?
    ): Flow<List<PaymentMethod2>> {
        return when {
            source is CacheStrategy.CacheOnly -> getPaymentMethodsListCache(findPaymentMethodsParam)
            // Emits a single network list and then completes, without writing to the cache.
            source is CacheStrategy.NetworkOnly || (source is CacheStrategy.CacheControl && source.skipCaching) -> flow {
                emit(getPaymentMethodsListNetwork(findPaymentMethodsParam, skipCache = true))
            }
            else -> getPaymentMethodsListCache(findPaymentMethodsParam).onEach { list ->
                if (!networkFallbackActive && (list.isEmpty() || list.isSingleErrorList())) {
                    // Refresh from network; the cache flow re-emits the stored result
                    networkFallbackActive = true
                    // The network list is not emitted here. It reaches collectors only through
                    // insertAll, and the flag stops a second refresh if the refreshed cache is
                    // again empty or holds only the balance.
                    getPaymentMethodsListNetwork(findPaymentMethodsParam)
                } else {
                    // Any emission that needs no refresh, or that follows a fallback, clears the
                    // flag, so a later empty cache can trigger another refresh.
                    networkFallbackActive = false
                }
            }
        }
    }
}
