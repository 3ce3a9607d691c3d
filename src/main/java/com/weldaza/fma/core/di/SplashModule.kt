/*
 * Registers the start-up chain. The factories for version, location, site-settings, remote-config
 * and logout-reporting use cases feed a single InitializeApplicationData pipeline. The splash view
 * model drives that pipeline. Several use cases read the app context, so Koin must be started with
 * one. Because the pipeline is a singleton, the use cases it receives are resolved once and then
 * reused for every later call, while other consumers of the same factories get new objects.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.domain.interactor.GetAppInternalVersion
import com.weldaza.fma.core.domain.interactor.GetAppVersionNumber
import com.weldaza.fma.core.domain.interactor.IsMixpanelEnabled
import com.weldaza.fma.core.domain.interactor.ReportForcedLogoutEvents
import com.weldaza.fma.feature.location.domain.interactor.CheckUserApi
import com.weldaza.fma.feature.location.domain.interactor.GetGymInfo
import com.weldaza.fma.feature.location.domain.interactor.GetGymLocation
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import com.weldaza.fma.feature.location.domain.interactor.GetSiteSettings
import com.weldaza.fma.feature.location.domain.interactor.GetWapGlobalSettings
import com.weldaza.fma.feature.navigation.domain.interactor.ClearMultiLocationSelections
import com.weldaza.fma.feature.navigation.domain.interactor.GetMasterLocationId
import com.weldaza.fma.feature.navigation.domain.interactor.LocationsInteractor
import com.weldaza.fma.feature.notifications.domain.interactors.sharedPrefs.StoreSelectedSubscribedLocation
import com.weldaza.fma.feature.splash.SplashViewModel
import com.weldaza.fma.feature.splash.domain.interactor.InitializeApplicationData
import com.weldaza.fma.feature.splash.domain.interactor.ProcessOwnerId
import com.weldaza.fma.feature.splash.domain.interactor.UpdateRemoteConfig
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The start of the app: the init pipeline, the use cases it runs and the splash screen's view model. */
val splashModule = module {
    // Both version readers take the app context, so androidContext must be set when Koin starts.
    factory { GetAppInternalVersion(androidContext()) }
    factory { GetAppVersionNumber(androidContext()) }
    factory { CheckUserApi(get(), get()) }
    factory { LocationsInteractor(get(), get()) }
    factory { GetGymLocation(get()) }
    factory { GetGymInfo(get()) }
    factory { GetSelectedLocation(get(), get(), get()) }
    factory { GetSiteSettings(get(), get()) }
    factory { GetWapGlobalSettings(get(), get()) }
    factory { GetMasterLocationId(get(), get(), get()) }
    factory { StoreSelectedSubscribedLocation(get(), androidContext()) }
    factory { ClearMultiLocationSelections(get()) }
    factory { UpdateRemoteConfig(get()) }
    factory { ProcessOwnerId(get()) }
    factory { IsMixpanelEnabled(get()) }
    factory { ReportForcedLogoutEvents(get()) }
    // The pipeline's nineteen constructor arguments are resolved by type once, on first request,
    // and the same pipeline object is shared for the life of the Koin container.
    single {
        InitializeApplicationData(
            get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
            get(), get(), get(), get(), get(), get(), get(), get(), get(),
        )
    }
    // Its four arguments are resolved by type when the view model is created.
    viewModel { SplashViewModel(get(), get(), get(), get()) }
}
