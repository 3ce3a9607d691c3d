/*
 * Fetches referral options as a suspend function value that first waits on the shared
 * required-fields Deferred, so the referral fetch cannot start without them.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.core.domain.ReferralOption
import com.weldaza.fma.core.domain.SubscriberProfileRequiredFieldsEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

internal class GetEditSubscriberClientProfileViewFetchProfileFormDataReferralOptionsAsyncClosure2x1(
    private val view: GetEditSubscriberClientProfileView,
    private val requiredFieldsAsync: Deferred<SubscriberProfileRequiredFieldsEntity>,
) : suspend (CoroutineScope) -> List<ReferralOption> {
    override suspend fun invoke(scope: CoroutineScope): List<ReferralOption> {
        // If the required-fields job failed or was cancelled, await rethrows that error here, so
        // no referral options are fetched.
        val requiredFields = requiredFieldsAsync.await()
        return view.fetchReferralOptions(requiredFields)
    }
}
