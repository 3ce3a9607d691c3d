/*
 * Supplies Koin with a BookInteractor whose single dependency is looked up in the given scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.book.domain.interactor.BookInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BookModuleBookModuleClosure1x44 : (Scope, ParametersHolder) -> BookInteractor {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BookInteractor =
        BookInteractor(scope.get())
}
