/*
 * Builds a LocationPickerViewModel for Koin by resolving its three collaborators from the given
 * scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.location.presentation.viewmodel.LocationPickerViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Defines a lambda that creates the LocationPickerViewModel from the dependencies in the scope.
internal object NavigationModuleNavigationModuleClosure1x31 : (Scope, ParametersHolder) -> LocationPickerViewModel {
    /**
     * Each it.get() resolves by the constructor parameter's type, so the scope needs a definition
     * for each type; parametersHolder is never read.
     */
    override fun invoke(it: Scope, parametersHolder: ParametersHolder): LocationPickerViewModel =
            LocationPickerViewModel(
                clearLocationData = it.get(),
                locationsInteractor = it.get(),
                initializeApplicationDataInteractor = it.get()
            )
}
