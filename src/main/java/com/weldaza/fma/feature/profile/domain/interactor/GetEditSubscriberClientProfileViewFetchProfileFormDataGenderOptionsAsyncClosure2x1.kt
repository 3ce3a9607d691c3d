/*
 * Fetches gender options as a suspend function value, but only after the shared required-fields
 * result is ready. The required fields and the ProfileParam are passed on to the view together.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.core.domain.GenderOptionEntity
import com.weldaza.fma.core.domain.SubscriberProfileRequiredFieldsEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import params.ProfileParam

internal class GetEditSubscriberClientProfileViewFetchProfileFormDataGenderOptionsAsyncClosure2x1(
    private val view: GetEditSubscriberClientProfileView,
    private val requiredFieldsAsync: Deferred<SubscriberProfileRequiredFieldsEntity>,
    private val param: ProfileParam,
) : suspend (CoroutineScope) -> List<GenderOptionEntity> {
    override suspend fun invoke(scope: CoroutineScope): List<GenderOptionEntity> {
        // Suspends until the required fields complete; if that Deferred failed or was cancelled,
        // await rethrows and the view is never asked for options.
        val requiredFields = requiredFieldsAsync.await()
        return view.fetchGenderOptions(requiredFields, param)
    }
}
