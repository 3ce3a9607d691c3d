package com.weldaza.fma.core.di

import com.weldaza.fma.feature.location.presentation.viewmodel.LocationQuickPickerViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// A lambda function that is invoked to create and provide an instance of
//LocationQuickPickerViewModel by injecting its required dependencies.
internal object NavigationModuleNavigationModuleClosure1x33 : (Scope, ParametersHolder) -> LocationQuickPickerViewModel {
    override fun invoke(it: Scope, parametersHolder: ParametersHolder): LocationQuickPickerViewModel {
        return LocationQuickPickerViewModel(
            getQuickPickerLocations = it.get(),
            updateLocationFavoriteStatusInteractor = it.get(),
            getWapLocationsV2 = it.get(),
            selectGymBreadcrumbHandler = it.get(),
            progressSource = it.get()
        )
    }
}
