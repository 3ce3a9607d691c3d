/*
 * Produces a CheckoutViewModel from just two scope lookups, GetSiteSettings and
 * GetSelectedConnectUserId.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedConnectUserId
import com.weldaza.fma.feature.location.domain.interactor.GetSiteSettings
import com.weldaza.fma.views.viewmodels.CheckoutViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin `viewModel` definition building [CheckoutViewModel].
 */
object BookModuleBookModuleClosure1x55 : (Scope, ParametersHolder) -> CheckoutViewModel {
    /**
     * Each call constructs a new CheckoutViewModel, so any sharing of instances depends on how
     * this definition is registered.
     */
    override operator fun invoke(scope: Scope, params: ParametersHolder) =
        CheckoutViewModel(
            getSiteSettings = scope.get<GetSiteSettings>(),
            getSelectedConnectUserId = scope.get<GetSelectedConnectUserId>(),
        )
}
