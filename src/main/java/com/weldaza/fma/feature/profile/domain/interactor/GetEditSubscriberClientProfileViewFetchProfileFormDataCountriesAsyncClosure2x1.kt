/*
 * Wraps the view's country lookup as a suspend function value taking one CoroutineScope, so the
 * fetch can be passed around and started later.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.core.domain.CountryEntity
import kotlinx.coroutines.CoroutineScope

internal class GetEditSubscriberClientProfileViewFetchProfileFormDataCountriesAsyncClosure2x1(
    private val view: GetEditSubscriberClientProfileView,
) : suspend (CoroutineScope) -> List<CountryEntity> {
    override suspend fun invoke(scope: CoroutineScope): List<CountryEntity> = view.getCountries()
}
