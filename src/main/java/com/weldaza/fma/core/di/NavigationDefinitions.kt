/*
 * Koin module for switching studios. One payment-method DAO and one shared pending-selection queue
 * sit under use cases created per request, including the gym switch. It also registers view models
 * for the toolbar pickers and the switch screens. Definitions passed as values keep their
 * dependencies out of this block, and the one single among them is shared, unlike the factories
 * around it.
 */
package com.weldaza.fma.core.di

import app.remote.PendingItemQueue
import com.weldaza.fma.core.data.cache.AppDatabase
import com.weldaza.fma.feature.navigation.domain.LocationContextCache
import com.weldaza.fma.feature.navigation.domain.interactor.GetSelectedSubscriberClientState
import com.weldaza.fma.feature.navigation.domain.interactor.SelectGym
import com.weldaza.fma.feature.profile.domain.interactor.ClearLocationData
import com.weldaza.fma.feature.navigation.domain.interactor.GetQuickPickerLocations
import com.weldaza.fma.feature.book.presentation.viewmodel.SwitchAndBookViewModel
import com.weldaza.fma.feature.book.presentation.viewmodel.SwitchingLocationViewModel
import com.weldaza.fma.feature.navigation.BottomNavigationViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** Switching the selected studio: the pending selection, the gym switch and the use cases it runs. */
val navigationModule = module {
    single { get<AppDatabase>().paymentMethodDao() }
    // One LocationContextCache stands behind PendingItemQueue. Whatever one caller puts in it is
    // visible to every other consumer for the life of the container.
    single<PendingItemQueue> { LocationContextCache() }

    factory { ClearLocationData(get(), get()) }
    factory { GetSelectedSubscriberClientState(get()) }
    // Built anew on each request from ten dependencies resolved by type.
    factory { SelectGym(get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    // These definitions are passed as values and decide their own dependencies.
    factory(definition = NavigationModuleNavigationModuleClosure1x3)
    factory(definition = NavigationModuleNavigationModuleClosure1x23)
    factory(definition = NavigationModuleNavigationModuleClosure1x24)
    factory(definition = NavigationModuleNavigationModuleClosure1x25)
    factory(definition = NavigationModuleNavigationModuleClosure1x26)

    // Book tab: the location selectors of its toolbar
    factory { GetQuickPickerLocations(get(), get()) }
    viewModel(definition = NavigationModuleNavigationModuleClosure1x34)
    viewModel(definition = NavigationModuleNavigationModuleClosure1x33)
    // Takes no dependencies.
    viewModel { BottomNavigationViewModel() }
    // The studio switch (with notification registration for a signed-in member) behind the picker's breadcrumbs
    single(definition = NavigationModuleNavigationModuleClosure1x28)
    factory(definition = NavigationModuleNavigationModuleClosure1x29)
    factory(definition = NavigationModuleNavigationModuleClosure1x30)
    viewModel { SwitchAndBookViewModel(get()) }
    viewModel { SwitchingLocationViewModel(get()) }
}
