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
import mapper.toDomain
import app.mapping.BusinessLinkMapper
import mapping.getBodyOrNull
import app.remote.CacheStrategy
import app.remote.UserBusinessLinkRepository

class UserBusinessLinkRepositoryImpl(
    private val businessLinkApi: LegacyGatewayApi,
    private val cachedUserBusinessLinkService: UserBusinessLinkDao
) : UserBusinessLinkRepository {

    private suspend fun confirmUserBusinessLink(
        userId: IdentityUserId,
        siteId: SiteId,
        skipCache: Boolean = false
    ): BusinessLink? {
        return try {
            businessLinkApi.a(userId.value, siteId.stringValue).getBodyOrNull()
                ?.let { response -> BusinessLinkMapper.toFamilyAccountMember(response) }
                ?.also { businessLink -> if (!skipCache) cachedUserBusinessLinkService.insertBusinessLink(businessLink) }
        } catch (e: HttpException) {
            null
        }
    }

    private suspend fun getUserBusinessLinkFromCache(
        userId: IdentityUserId,
        siteId: SiteId
    ): CacheResult<UserBusinessLinkEntity> = cachedUserBusinessLinkService
        .findBusinessLink(userId.value, siteId.longValue)
        .toCacheResult()

    override suspend fun getUserBusinessLink(
        userId: IdentityUserId,
        siteId: SiteId,
        source: CacheStrategy?
    ): BusinessLink? = when (source) {
        CacheStrategy.NetworkOnly -> {
            when (val cached = getUserBusinessLinkFromCache(userId, siteId)) {
                is CacheResult.CacheResultSuccess -> cached.value.toDomain()
                else -> null
            }
        }
        is CacheStrategy.CacheOnly -> confirmUserBusinessLink(userId, siteId)
        is CacheStrategy.CacheControl -> confirmUserBusinessLink(userId, siteId, source.skipCaching)
        // No strategy given: prefer the cached link, fall back to the network
        null -> {
            when (val cached = getUserBusinessLinkFromCache(userId, siteId)) {
                is CacheResult.CacheResultSuccess -> cached.value.toDomain()
                else -> confirmUserBusinessLink(userId, siteId)
            }
        }
    }
}
