package com.weldaza.fma.core.di

import com.weldaza.fma.feature.location.presentation.viewmodel.LocationPickerV2ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Defines a lambda function that injects and provides the dependencies needed for the
//LocationPickerV2ViewModel. It leverages the Koin dependency injection framework to resolve
//its required dependencies and instantiate the ViewModel.
internal object NavigationModuleNavigationModuleClosure1x32 : (Scope, ParametersHolder) -> LocationPickerV2ViewModel {
    override fun invoke(it: Scope, parametersHolder: ParametersHolder): LocationPickerV2ViewModel =
            LocationPickerV2ViewModel(
                getWapLocationsV2 = it.get(),
                initializeApplicationDataInteractor = it.get(),
                updateLocationFavoriteStatusInteractor = it.get(),
                placesClient = it.get()
            )
}
