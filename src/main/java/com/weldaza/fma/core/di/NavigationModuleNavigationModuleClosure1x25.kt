package com.weldaza.fma.core.di

import com.weldaza.fma.feature.navigation.domain.interactor.GetSelectedClass
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Object provides the instance of the GetSelectedClass class, which has a dependency
//on the PendingItemQueue class.
internal object NavigationModuleNavigationModuleClosure1x25 : (Scope, ParametersHolder) -> GetSelectedClass {
    override fun invoke(it: Scope, parametersHolder: ParametersHolder): GetSelectedClass =
            GetSelectedClass(
                history = it.get()
            )
}
