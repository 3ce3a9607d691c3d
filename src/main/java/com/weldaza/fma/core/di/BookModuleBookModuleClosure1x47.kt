/*
 * Constructs a BookViewModel for Koin, resolving five constructor dependencies from the scope in
 * argument order.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.book.BookViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BookModuleBookModuleClosure1x47 : (Scope, ParametersHolder) -> BookViewModel {
    /**
     * Each get infers its type from the matching parameter, so reordering the constructor changes
     * what is looked up.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): BookViewModel =
        BookViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
}
