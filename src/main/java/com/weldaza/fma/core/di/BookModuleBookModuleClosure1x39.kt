/*
 * Builds a GetAppointment for Koin by resolving each of its three constructor arguments from the
 * calling scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.book.domain.interactor.GetAppointment
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BookModuleBookModuleClosure1x39 : (Scope, ParametersHolder) -> GetAppointment {
    /**
     * Each get takes its type from the constructor parameter at the same position.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetAppointment =
        GetAppointment(
            scope.get(),
            scope.get(),
            scope.get()
        )
}
