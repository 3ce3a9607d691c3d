/*
 * Wraps the view's liability waiver lookup as a suspend function value taking one CoroutineScope,
 * so the fetch can be started later.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.core.domain.LiabilityWaiver
import kotlinx.coroutines.CoroutineScope

internal class GetEditSubscriberClientProfileViewFetchProfileFormDataLiabilityWaiverAsyncClosure2x1(
    private val view: GetEditSubscriberClientProfileView,
) : suspend (CoroutineScope) -> LiabilityWaiver {
    override suspend fun invoke(scope: CoroutineScope): LiabilityWaiver = view.getLiabilityWaiver()
}
