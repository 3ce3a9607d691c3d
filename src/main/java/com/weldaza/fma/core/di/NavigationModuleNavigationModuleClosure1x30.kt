package com.weldaza.fma.core.di

import com.weldaza.fma.feature.navigation.domain.interactor.BreadcrumbDecorator
import com.weldaza.fma.feature.navigation.domain.interactor.ProgressSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Object representing a lambda function responsible for providing an instance of
// [ProgressSource]. It returns the `BreadcrumbDecorator` from the scope as the
// `ProgressSource` instance.
internal object NavigationModuleNavigationModuleClosure1x30 : (Scope, ParametersHolder) -> ProgressSource {
    override fun invoke(it: Scope, parametersHolder: ParametersHolder): ProgressSource =
            it.get<BreadcrumbDecorator>()
}
