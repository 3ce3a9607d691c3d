package com.weldaza.fma.core.di

import com.weldaza.fma.feature.authentication.domain.interactor.IsUserLoggedIn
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
            progressSource = when (IsUserLoggedIn.invoke()) {
                true -> it.get<RegisterForNotificationsDecorator>()
                false -> it.get<SwitchToSelectedLocation>()
            },
            getAllLocations = it.get(),
            getQuickPickerLocations = it.get(),
            pendingItemQueue = it.get(),
            context = it.androidContext()
        )
    }
}
