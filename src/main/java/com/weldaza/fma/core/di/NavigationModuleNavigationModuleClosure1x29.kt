package com.weldaza.fma.core.di

import com.weldaza.fma.feature.navigation.domain.interactor.BreadcrumbDecorator
import com.weldaza.fma.feature.navigation.domain.interactor.SelectGymBreadcrumbHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Object representing a lambda function that provides the BreadcrumbDecorator from the
//Koin dependency injection scope as the [SelectGymBreadcrumbHandler].
internal object NavigationModuleNavigationModuleClosure1x29 : (Scope, ParametersHolder) -> SelectGymBreadcrumbHandler {
    override fun invoke(it: Scope, parametersHolder: ParametersHolder): SelectGymBreadcrumbHandler =
            it.get<BreadcrumbDecorator>()
}
