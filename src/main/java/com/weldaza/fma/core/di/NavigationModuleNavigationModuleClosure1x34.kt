package com.weldaza.fma.core.di

import com.weldaza.fma.feature.location.presentation.viewmodel.MultiLocationSelectorViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Represents a lambda instance that is resolved within the navigation module's dependency
// injection setup for creating an instance of [MultiLocationSelectorViewModel].
internal object NavigationModuleNavigationModuleClosure1x34 : (Scope, ParametersHolder) -> MultiLocationSelectorViewModel {
    override fun invoke(it: Scope, parametersHolder: ParametersHolder): MultiLocationSelectorViewModel =
            MultiLocationSelectorViewModel(
                getQuickPickerLocations = it.get(),
                updateLocationFavoriteStatus = it.get(),
                getMultiLocationSelections = it.get(),
                updateMultiLocationSelections = it.get(),
                getSelectedLocation = it.get(),
                locationRepository = it.get(),
                getWapLocations = it.get()
            )
}
