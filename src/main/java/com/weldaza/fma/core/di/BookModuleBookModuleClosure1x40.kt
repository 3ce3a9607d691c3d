/*
 * Koin definition function that builds GetBookableTimes from two dependencies resolved from the
 * given scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.book.appointment.domain.interactor.GetBookableTimes
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BookModuleBookModuleClosure1x40 : (Scope, ParametersHolder) -> GetBookableTimes {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetBookableTimes =
        GetBookableTimes(
            scope.get(),
            scope.get()
        )
}
