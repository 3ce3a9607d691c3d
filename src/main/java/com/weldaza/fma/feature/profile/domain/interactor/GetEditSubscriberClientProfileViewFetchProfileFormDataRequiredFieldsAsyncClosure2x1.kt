/*
 * Wraps the view's required-fields lookup as a suspend function value taking one CoroutineScope.
 * Its result type is what the gender-option and referral-option closures await through a Deferred.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.core.domain.SubscriberProfileRequiredFieldsEntity
import kotlinx.coroutines.CoroutineScope

internal class GetEditSubscriberClientProfileViewFetchProfileFormDataRequiredFieldsAsyncClosure2x1(
    private val view: GetEditSubscriberClientProfileView,
) : suspend (CoroutineScope) -> SubscriberProfileRequiredFieldsEntity {
    override suspend fun invoke(scope: CoroutineScope): SubscriberProfileRequiredFieldsEntity =
        view.getRequiredFields()
}
