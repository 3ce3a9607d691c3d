/*
 * Reads the selected location and requests its memberships sorted by name, taking the repository
 * flow's first emission only. It then splits the result into autopay entries and site categories
 * and orders the two groups by the gym settings. A forced refresh switches the cache strategy to
 * network only.
 */
package com.weldaza.fma.feature.buy.domain.interactor

import app.categories.GetCategoriesWithContractsParam
import app.remote.CacheStrategy
import app.remote.MembershipRepository
import com.weldaza.fma.core.domain.GymSetting
import com.weldaza.fma.core.domain.ServiceCategorySortOrderEntity
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import kotlinx.coroutines.flow.first
import param.MembershipParam

/**
 * The selected studio's service categories by name, with the autopay (contracts) entry first or last as the gym sets
 * it; none when no studio is selected.
 */
class GetCategoriesWithContracts(
    private val membershipRepository: MembershipRepository,
    private val getSelectedLocation: GetSelectedLocation,
    private val getGymSettings: GetGymSettings,
) {
    suspend operator fun invoke(param: GetCategoriesWithContractsParam): List<GymSetting> {
        val location = getSelectedLocation.asSuspending() ?: return emptyList()
        val source = if (param.getForceRefresh()) CacheStrategy.NetworkOnly else CacheStrategy.DefaultCacheControl
        // first() ends collection after one emission, so later cache updates never reach this
        // caller.
        val categories = membershipRepository.observeMemberships(
            MembershipParam(location.entityId, location.siteId, listOf(ServiceCategorySortOrderEntity.NAME to true)),
            source,
        ).first()
        // partition keeps the relative order within each group, so the name order from the request
        // survives.
        val (autopay, siteCategories) = categories.partition { it is GymSetting.AutoPay }
        // With autopay [A] and sites [Pilates, Yoga], autopayFirst gives [A, Pilates, Yoga];
        // otherwise the result is [Pilates, Yoga, A].
        return if (getGymSettings.asSuspending().autopayFirst) autopay + siteCategories else siteCategories + autopay
    }
}
