package com.weldaza.fma.core.di

import com.weldaza.fma.feature.navigation.domain.interactor.SwitchToSelectedLocation
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Object representing a lambda used to configure dependencies for the navigation module.
// It creates a SwitchToSelectedLocation interactor with its required dependencies.
internal object NavigationModuleNavigationModuleClosure1x26 : (Scope, ParametersHolder) -> SwitchToSelectedLocation {
    override fun invoke(it: Scope, parametersHolder: ParametersHolder): SwitchToSelectedLocation =
            SwitchToSelectedLocation(
                selectGym = it.get(),
                locationContext = it.get()
            )
}
