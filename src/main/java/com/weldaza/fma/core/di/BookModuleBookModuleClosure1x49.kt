/*
 * Koin definition function that builds BookClassesViewModel, resolving its single constructor
 * argument from the scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.book.classes.BookClassesViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BookModuleBookModuleClosure1x49 : (Scope, ParametersHolder) -> BookClassesViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BookClassesViewModel =
        BookClassesViewModel(scope.get())
}
