/*
 * Returns a new ClassCalendarViewModel on each call without touching the scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.common.composables.ClassCalendarViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin `viewModel` definition building [ClassCalendarViewModel], which has no dependencies.
 */
object BookModuleBookModuleClosure1x58 : (Scope, ParametersHolder) -> ClassCalendarViewModel {
    /**
     * Because nothing is resolved here, this definition cannot fail on a missing Koin binding.
     */
    override operator fun invoke(scope: Scope, params: ParametersHolder): ClassCalendarViewModel =
        ClassCalendarViewModel()
}
