/*
 * Fetches data for a site, keyed by an Int site ID: a liability waiver, the subscriber profile
 * required fields, and referral options.
 */
package app.remote

import com.weldaza.fma.core.domain.LiabilityWaiver
import com.weldaza.fma.core.domain.ReferralOption
import com.weldaza.fma.core.domain.SubscriberProfileRequiredFieldsEntity

interface SiteConfigRepository {
    suspend fun fetchSiteInfo(siteId: Int): LiabilityWaiver

    suspend fun fetchSiteSettings(siteId: Int): SubscriberProfileRequiredFieldsEntity

    suspend fun fetchSiteLocations(siteId: Int): List<ReferralOption>
}
