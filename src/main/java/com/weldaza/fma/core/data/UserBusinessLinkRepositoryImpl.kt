/*
 * Resolves the business link between an identity user and a site from a local DAO, the gateway
 * API, or both, depending on the CacheStrategy passed in. Network reads map the response to a
 * BusinessLink and, unless told to skip, store it in the DAO. Cache reads map the stored entity
 * through FamilyAccountMapper.
 */
package com.weldaza.fma.core.data

import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.UserBusinessLinkDao
import com.weldaza.fma.core.data.cache.toCacheResult
import com.weldaza.fma.core.data.cache.entities.UserBusinessLinkEntity
import com.weldaza.fma.core.data.remote.exception.HttpException
import com.weldaza.fma.core.domain.SiteId
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.familyaccounts.domain.BusinessLink
import com.mindbodyonline.android.api.identity.LegacyGatewayApi
import app.mapper2.FamilyAccountMapper
import app.mapping.toFamilyAccountMember
import app.mapping.getBodyOrNull
import app.remote.CacheStrategy
import app.remote.UserBusinessLinkRepository

class UserBusinessLinkRepositoryImpl(
    private val businessLinkApi: LegacyGatewayApi,
    private val cachedUserBusinessLinkService: UserBusinessLinkDao
) : UserBusinessLinkRepository {

    /**
     * Returns null when the response has no body or the call throws HttpException; in both cases
     * nothing is written to the cache. Other exceptions propagate to the caller.
     */
    private suspend fun confirmUserBusinessLink(
        userId: IdentityUserId,
        siteId: SiteId,
        skipCache: Boolean = false
    ): BusinessLink? {
        return try {
            businessLinkApi.getBusinessLink(userId.value, siteId.stringValue).getBodyOrNull()
                ?.let { response -> response.toFamilyAccountMember() }
                ?.also { businessLink -> if (!skipCache) cachedUserBusinessLinkService.insertBusinessLink(businessLink) }
        } catch (e: HttpException) {
            null
        }
    }

    /**
     * Looks up by userId.value and siteId.id, while the network call uses siteId.stringValue.
     */
    private suspend fun getUserBusinessLinkFromCache(
        userId: IdentityUserId,
        siteId: SiteId
    ): CacheResult<UserBusinessLinkEntity> = cachedUserBusinessLinkService
        .findBusinessLink(userId.value, siteId.id)
        .toCacheResult()

    override suspend fun getUserBusinessLink(
        userId: IdentityUserId,
        siteId: SiteId,
        source: CacheStrategy?
    ): BusinessLink? = when (source) {
        // Never touches the network: any cache result other than success yields null.
        CacheStrategy.CacheOnly -> {
            when (val cached = getUserBusinessLinkFromCache(userId, siteId)) {
                is CacheResult.CacheResultSuccess -> FamilyAccountMapper.toDomain(cached.value)
                else -> null
            }
        }
        is CacheStrategy.NetworkOnly -> confirmUserBusinessLink(userId, siteId, skipCache = true)
        is CacheStrategy.CacheControl -> confirmUserBusinessLink(userId, siteId, source.skipCaching)
        // No strategy given: prefer the cached link, fall back to the network
        null -> {
            // On a miss, the network result is cached because skipCache keeps its false default;
            // e.g. a first call misses and stores, and a second call with the same ids hits the
            // cache.
            when (val cached = getUserBusinessLinkFromCache(userId, siteId)) {
                is CacheResult.CacheResultSuccess -> FamilyAccountMapper.toDomain(cached.value)
                else -> confirmUserBusinessLink(userId, siteId)
            }
        }
    }
}
