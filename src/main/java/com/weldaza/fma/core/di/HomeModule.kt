/*
 * Koin module for the Home tab. A home service, created against the environment's api base, feeds
 * the home-modules use case. A promo DAO and its repository feed the promo use case. Both use
 * cases are built anew for each request and handed to the view models.
 */
package com.weldaza.fma.core.di

import app.remote.PromoRepository
import com.weldaza.fma.core.data.remote.EnvironmentManager
import com.weldaza.fma.core.data.remote.RemoteServiceFactory
import com.weldaza.fma.core.data.remote.service.HomeService
import com.weldaza.fma.feature.home.domain.interactor.GetHomeModules
import com.weldaza.fma.core.data.PromoRepositoryImpl
import com.weldaza.fma.core.data.cache.AppDatabase
import com.weldaza.fma.feature.home.domain.interactor.GetPromos
import com.weldaza.fma.feature.home.presentation.viewmodel.HomeViewModel
import com.weldaza.fma.feature.home.presentation.viewmodel.PromosPagerViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The Home tab. Needs [dataModule], [remoteModule], [locationModule], [sessionModule], [bookModule] (GymRepository) and [splashModule] (GetSiteSettings). */
val homeModule = module {
    // The api base is read once, when this single is first created.
    single<HomeService> { get<RemoteServiceFactory>().create(HomeService::class.java, get<EnvironmentManager>().environment.api) }
    factory { GetHomeModules(get(), get(), get()) }
    single { get<AppDatabase>().promoDao() }
    single<PromoRepository> { PromoRepositoryImpl(get(), get()) }
    factory { GetPromos(get(), get()) }
    // Registered with factory rather than viewModel, so each resolution returns a new instance.
    factory { PromosPagerViewModel(get(), get()) }
    // Fifteen dependencies, each resolved by constructor type. If any of them has no definition in
    // a loaded module, Koin throws when this view model is created.
    viewModel { HomeViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
}
