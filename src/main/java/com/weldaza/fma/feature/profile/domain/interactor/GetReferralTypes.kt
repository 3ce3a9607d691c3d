/*
 * Returns referral options only when the required subscriber profile fields include referredBy,
 * and an empty list otherwise; when referredBy is required, it reads the selected location's site
 * id and returns the repository's list for that site.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import androidx.compose.runtime.internal.StabilityInferred
import app.remote.SiteConfigRepository
import com.weldaza.fma.core.domain.ReferralOption
import com.weldaza.fma.core.domain.SuspendInvoker
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation

/**
 * Fetches the referral types for the given subscriber.
 */
@StabilityInferred(parameters = 0)
public class GetReferralTypes(
    private val getSelectedLocation: GetSelectedLocation,
    private val repository: SiteConfigRepository,
    private val getRequiredFields: GetRequiredSubscriberProfileFields,
) : SuspendInvoker<Unit, List<ReferralOption>> {

    override suspend operator fun invoke(param: Unit?): List<ReferralOption> {
        val requiredFields = getRequiredFields()
        if (!requiredFields.referredBy) return emptyList()
        // If no location is selected, this throws a NullPointerException, so the repository is
        // never called.
        val siteId = getSelectedLocation.asSuspending()!!.siteId.toInt()
        return repository.fetchSiteLocations(siteId)
    }
}
