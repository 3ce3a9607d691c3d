/*
 * Koin module that wires the Buy tab from the bottom up. One catalog service and one category DAO
 * sit under a single membership repository. A categories use case is built anew for each request,
 * and the view models draw on all of these. Each single is created lazily, on its first request.
 */
package com.weldaza.fma.core.di

import app.remote.MembershipRepository
import com.weldaza.fma.core.data.MembershipRepositoryImpl
import com.weldaza.fma.core.data.cache.AppDatabase
import com.weldaza.fma.core.data.remote.EnvironmentManager
import com.weldaza.fma.core.data.remote.RemoteServiceFactory
import com.weldaza.fma.core.data.remote.service.CatalogService
import com.weldaza.fma.feature.buy.BuyViewModel
import com.weldaza.fma.feature.buy.PosServicesViewModel
import com.weldaza.fma.feature.buy.domain.interactor.GetCategoriesWithContracts
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The Buy tab and its services (service categories, catalog). Needs [remoteModule], [dataModule], [bookModule]. */
val buyModule = module {
    // The environment's api base is read only when this single is first created, and the service
    // keeps it for the life of the container.
    single<CatalogService> { get<RemoteServiceFactory>().create(CatalogService::class.java, get<EnvironmentManager>().environment.api) }
    single { get<AppDatabase>().serviceCategoryDao() }
    // A single built from two resolved dependencies, so every consumer of MembershipRepository
    // shares one instance.
    single<MembershipRepository> { MembershipRepositoryImpl(get(), get()) }
    // A new instance for each request, built from three resolved dependencies.
    factory { GetCategoriesWithContracts(get(), get(), get()) }
    viewModel { BuyViewModel(get(), get(), get()) }
    // The definition is passed as a value, so this view model's dependencies are decided there,
    // not in this block.
    viewModel(definition = BookModuleBookModuleClosure1x53)
    viewModel { PosServicesViewModel(get()) }
}
