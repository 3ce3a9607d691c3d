/*
 * Koin factory body that builds an IsIdealPayEnabledUseCase from its single dependency resolved
 * out of the calling scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.buy.IsIdealPayEnabledUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BookModuleBookModuleClosure1x42 : (Scope, ParametersHolder) -> IsIdealPayEnabledUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): IsIdealPayEnabledUseCase =
        IsIdealPayEnabledUseCase(scope.get())
}
