/*
 * Builds a ClassDetailViewModel for Koin, filling its long list of constructor arguments through
 * individual scope lookups.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.book.presentation.viewmodel.ClassDetailViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Each scope.get() is typed by the parameter at its position, so adding, removing or reordering
 * ClassDetailViewModel's constructor parameters needs matching edits here. If any one definition
 * is missing, Koin throws and no view model is produced. Because the final parameter relies on its
 * default, a new trailing parameter without a default would leave this call short.
 */
internal object BookModuleBookModuleClosure1x48 : (Scope, ParametersHolder) -> ClassDetailViewModel {
    // The last constructor parameter is left at its default value.
    override fun invoke(scope: Scope, parameters: ParametersHolder): ClassDetailViewModel =
        ClassDetailViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
}
