/*
 * Holds three in-memory maps keyed by site id: one for liability waivers, one for required profile
 * fields and one for referral options. Nothing here is written to disk, so every new instance
 * starts with empty maps.
 */
package com.weldaza.fma.core.data.cache

import com.weldaza.fma.core.domain.LiabilityWaiver
import com.weldaza.fma.core.domain.ReferralOption
import com.weldaza.fma.core.domain.SubscriberProfileRequiredFieldsEntity
import java.util.concurrent.ConcurrentHashMap

/** The sites' profile form configurations read this session (they change rarely), by site id. */
class SubscriberProfileCache {
    /**
     * ConcurrentHashMap lets threads read and save without outside locking. A save replaces any
     * earlier value for that site, and a get returns null if nothing was saved.
     */
    private val waivers = ConcurrentHashMap<Int, LiabilityWaiver>()
    private val requiredFields = ConcurrentHashMap<Int, SubscriberProfileRequiredFieldsEntity>()
    private val referralTypes = ConcurrentHashMap<Int, List<ReferralOption>>()

    fun getLiabilityWaiver(siteId: Int): LiabilityWaiver? = waivers[siteId]
    fun saveLiabilityWaiver(siteId: Int, waiver: LiabilityWaiver) { waivers[siteId] = waiver }
    fun getRequiredFields(siteId: Int): SubscriberProfileRequiredFieldsEntity? = requiredFields[siteId]
    fun saveRequiredFields(siteId: Int, fields: SubscriberProfileRequiredFieldsEntity) { requiredFields[siteId] = fields }
    fun getReferralTypes(siteId: Int): List<ReferralOption>? = referralTypes[siteId]
    fun saveReferralTypes(siteId: Int, types: List<ReferralOption>) { referralTypes[siteId] = types }
}
