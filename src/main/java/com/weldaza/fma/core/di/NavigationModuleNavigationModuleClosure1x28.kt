package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import com.weldaza.fma.feature.navigation.domain.interactor.BreadcrumbDecorator
import com.weldaza.fma.feature.navigation.domain.interactor.RegisterForNotificationsDecorator
import com.weldaza.fma.feature.navigation.domain.interactor.SwitchToSelectedLocation
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Object representing a lambda used in the navigation dependency injection (DI) module for
// creating and managing an instance of BreadcrumbDecorator.
internal object NavigationModuleNavigationModuleClosure1x28 : (Scope, ParametersHolder) -> BreadcrumbDecorator {
    override fun invoke(it: Scope, parametersHolder: ParametersHolder): BreadcrumbDecorator {
        return BreadcrumbDecorator(
            // The wrapped progress source depends on whether the user is logged in.
            locationSwitcher = when (it.get<GetUserLoginStatus>().isAuthenticated()) {
                true -> it.get<RegisterForNotificationsDecorator>()
                false -> it.get<SwitchToSelectedLocation>()
            },
            getWapLocations = it.get(),
            getQuickPickerLocations = it.get(),
            navHistory = it.get(),
            context = it.androidContext()
        )
    }
}
