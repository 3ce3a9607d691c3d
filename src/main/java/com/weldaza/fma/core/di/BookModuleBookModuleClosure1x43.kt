/*
 * Builds an AuthConfigInteractor for Koin, taking its one constructor dependency from the scope,
 * with its type inferred from the parameter.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.authentication.domain.interactor.AuthConfigInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BookModuleBookModuleClosure1x43 : (Scope, ParametersHolder) -> AuthConfigInteractor {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AuthConfigInteractor =
        AuthConfigInteractor(scope.get())
}
