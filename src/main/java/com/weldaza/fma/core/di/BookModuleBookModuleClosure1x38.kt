/*
 * Koin definition function that builds GetActiveSessionTimes, resolving its one dependency from
 * the supplied scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.book.domain.interactor.GetActiveSessionTimes
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BookModuleBookModuleClosure1x38 : (Scope, ParametersHolder) -> GetActiveSessionTimes {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetActiveSessionTimes =
        GetActiveSessionTimes(scope.get())
}
