package com.weldaza.fma.core.di

import com.weldaza.fma.feature.navigation.domain.interactor.ClassHistoryRecorder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Object representing a lambda that is responsible for providing an instance of
//ClassHistoryRecorder.
internal object NavigationModuleNavigationModuleClosure1x24 : (Scope, ParametersHolder) -> ClassHistoryRecorder {
    override fun invoke(it: Scope, parametersHolder: ParametersHolder): ClassHistoryRecorder =
            ClassHistoryRecorder(
                history = it.get(),
                mapper = it.get()
            )
}
