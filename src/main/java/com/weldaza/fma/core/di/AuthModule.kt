/*
 * Koin module that wires sign-in: the identity server's account service as one shared instance,
 * new use-case objects on each request, and view models for the login and migration screens. Each
 * get() is resolved by type from the modules loaded alongside it.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.remote.EnvironmentManager
import com.weldaza.fma.core.data.remote.RemoteServiceFactory
import com.weldaza.fma.core.data.remote.service.IdentityService
import com.weldaza.fma.feature.authentication.domain.IdentityUris
import com.weldaza.fma.feature.authentication.domain.interactor.AuthInteractor
import com.weldaza.fma.feature.authentication.domain.interactor.CreateAccount
import com.weldaza.fma.feature.authentication.domain.interactor.MigrationValidation
import com.weldaza.fma.feature.login.LoginViewModel
import com.weldaza.fma.feature.login.MigrationStepTwoViewModel
import com.weldaza.fma.feature.login.domain.interactor.LoginWithPassword
import com.weldaza.fma.feature.login.domain.interactor.SendVerificationEmail
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** Sign-in: the identity server's account endpoints, the sign-in and migration use cases and screens. Needs [remoteModule], [sessionModule], [dataModule], [splashModule]. */
val authModule = module {
    // Built once, on first request, against the auth base URL read from EnvironmentManager at that
    // moment. A server URL set later is not picked up, and resolving fails with
    // IllegalStateException while no URL is set.
    single<IdentityService> {
        get<RemoteServiceFactory>().create(IdentityService::class.java, get<EnvironmentManager>().environment.auth)
    }
    factory { AuthInteractor(androidContext()) }
    factory { IdentityUris(androidContext(), get()) }
    factory { LoginWithPassword(get(), get(), get()) }
    factory { SendVerificationEmail(get()) }
    factory { CreateAccount(get()) }
    factory { MigrationValidation() }
    viewModel { LoginViewModel(get(), get(), get(), get()) }
    viewModel { MigrationStepTwoViewModel(get(), get()) }
}
