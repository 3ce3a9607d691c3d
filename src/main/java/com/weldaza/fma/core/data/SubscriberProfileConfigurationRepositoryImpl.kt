/*
 * Serves per-site subscriber profile configuration (liability waiver, required fields, referral
 * options) through a read-through cache keyed by siteId. Each method checks the cache, treats null
 * as a miss, fetches remotely, saves and returns the result.
 */
package com.weldaza.fma.core.data

import com.weldaza.fma.core.data.cache.SubscriberProfileCache
import com.weldaza.fma.core.data.remote.SubscriberProfileRemoteService
import com.weldaza.fma.core.domain.LiabilityWaiver
import com.weldaza.fma.core.domain.ReferralOption
import com.weldaza.fma.core.domain.SubscriberProfileRequiredFieldsEntity
import app.remote.SiteConfigRepository

/**
 * Repository for accessing site-level configuration needed by the subscriber profile flow.
 */
class SubscriberProfileConfigurationRepositoryImpl(
    private val remote: SubscriberProfileRemoteService,
    private val cache: SubscriberProfileCache
) : SiteConfigRepository {

    override suspend fun fetchSiteInfo(siteId: Int): LiabilityWaiver {
        val cached = cache.getLiabilityWaiver(siteId)
        // A cached value is returned as is; nothing here expires or refreshes it.
        if (cached != null) return cached
        val fetched = remote.getLiabilityWaiver(siteId)
        // If the remote call throws, this save is skipped, so a failed site is retried next call.
        cache.saveLiabilityWaiver(siteId, fetched)
        return fetched
    }

    override suspend fun fetchSiteSettings(siteId: Int): SubscriberProfileRequiredFieldsEntity {
        val cached = cache.getRequiredFields(siteId)
        if (cached != null) return cached
        val fetched = remote.getRequiredFields(siteId)
        cache.saveRequiredFields(siteId, fetched)
        return fetched
    }

    override suspend fun fetchSiteLocations(siteId: Int): List<ReferralOption> {
        val cached = cache.getReferralTypes(siteId)
        if (cached != null) return cached
        // A cached empty list is non-null, so it counts as a hit and stops refetching.
        val fetched = remote.getReferralTypes(siteId)
        cache.saveReferralTypes(siteId, fetched)
        return fetched
    }
}
