/*
 * Koin module for picking a studio. Shared singletons (dispatchers, the favourite-id store,
 * tooltip storage, the Places client) back use cases that are built anew on every request. Two
 * view models have their definitions passed in as values.
 */
package com.weldaza.fma.core.di

import app.remote.SelectedIdStore
import app.storage.TooltipStorage
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.net.PlacesClient
import com.weldaza.fma.core.data.FavoriteLocationIdRepositoryImpl
import com.weldaza.fma.core.functional.AppDispatchers
import com.weldaza.fma.feature.location.domain.interactor.GetDistanceToLocation
import com.weldaza.fma.feature.navigation.domain.interactor.DismissTooltipAction
import com.weldaza.fma.feature.navigation.domain.interactor.GetLocationMode
import com.weldaza.fma.feature.navigation.domain.interactor.GetTooltipStatus
import com.weldaza.fma.feature.navigation.domain.interactor.GetWapLocationsV2
import com.weldaza.fma.feature.navigation.domain.interactor.LoadLocationsAction
import com.weldaza.fma.feature.navigation.domain.interactor.SaveLocationsAction
import com.weldaza.fma.feature.navigation.domain.interactor.UpdateLocationFavoriteStatus
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** Choosing a studio: the location picker, favourites, distances and the location use cases around them. */
val locationModule = module {
    // One AppDispatchers for the whole container, and every consumer resolving it by type gets
    // this instance.
    single { AppDispatchers() }
    // A single, so every consumer of SelectedIdStore shares this one instance.
    single<SelectedIdStore> { FavoriteLocationIdRepositoryImpl(get()) }
    single { TooltipStorage(get()) }
    // Places.createClient needs Places to be initialized first. Because this single is lazy, that
    // only has to happen before the first request for a PlacesClient.
    single<PlacesClient> { Places.createClient(androidContext()) }

    factory { UpdateLocationFavoriteStatus(get(), get()) }
    // Receives the application context from androidContext(), not an activity.
    factory { GetDistanceToLocation(get(), androidContext()) }
    factory { GetWapLocationsV2(get(), get(), get()) }
    factory { GetLocationMode(get(), get()) }
    factory { GetTooltipStatus(get(), get()) }
    factory { DismissTooltipAction(get()) }
    factory { LoadLocationsAction(get()) }
    factory { SaveLocationsAction(get()) }

    // These definitions are passed as values, so what these view models need is decided there, not
    // in this block.
    viewModel(definition = NavigationModuleNavigationModuleClosure1x31)
    viewModel(definition = NavigationModuleNavigationModuleClosure1x32)
}
