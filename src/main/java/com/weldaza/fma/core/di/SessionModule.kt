/*
 * Registers the session layer: the auth token manager, the access token repository, the session
 * manager, the identity store and the legacy info store, with the use cases built on them. The
 * stores that call sessionPreferences() keep their data in one private preferences file. Being
 * singletons, all consumers share their in-memory state. The use cases are factories, so each
 * injection gets a new object. The token exchanger also comes from this module, built once through
 * its factory.
 */
package com.weldaza.fma.core.di

import android.content.Context
import android.content.SharedPreferences
import app.auth.TokenExchanger
import app.auth.TokenExchangerFactory
import app.remote.AccessTokenRepository
import app.remote.AnonymousAccessTokenRepository
import app.remote.AuthTokenManager
import app.remote.AuthTokenSessionManager
import app.remote.LegacyInfoStore
import app.remote.PreferencesAuthTokenManager
import app.remote.PreferencesUserIdentityStore
import app.remote.SessionManager
import app.remote.UserIdentityStore
import com.weldaza.fma.core.data.RelatedUsersSource
import com.weldaza.fma.feature.authentication.domain.interactor.GetAnonymousToken
import com.weldaza.fma.feature.authentication.domain.interactor.GetIdentityTokenPayload
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetRelatedUserIdentityInfo
import com.weldaza.fma.feature.login.domain.interactor.RefreshAccessToken
import com.weldaza.fma.feature.login.domain.interactor.StoreLegacyInfo
import com.weldaza.fma.feature.profile.domain.interactor.GetLegacyLocations
import com.weldaza.fma.feature.profile.domain.interactor.GetPrimaryUserIdentityInfo
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import com.weldaza.fma.feature.profile.domain.interactor.LogoutUser
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module
import reporting.UserLogoutReportingService

/** Name of the preferences file holding the member's session (tokens, identities, legacy info). */
const val SESSION_PREFERENCES = "fma_session"

/**
 * Each store calls this, and Android returns the same SharedPreferences object for the same file
 * name within a process, so all these stores read and write one file and their keys must not
 * clash.
 */
private fun Scope.sessionPreferences(): SharedPreferences =
    androidContext().getSharedPreferences(SESSION_PREFERENCES, Context.MODE_PRIVATE)

/** The member's session and tokens: stores and managers, and the use cases over them. Needs [remoteModule]. */
val sessionModule = module {
    // bind makes the one instance resolvable both as PreferencesAuthTokenManager and as
    // AuthTokenManager.
    single { PreferencesAuthTokenManager(sessionPreferences(), get()) } bind AuthTokenManager::class
    single<AccessTokenRepository> { AnonymousAccessTokenRepository(sessionPreferences(), get()) }
    single<SessionManager> { AuthTokenSessionManager(get(), get()) }
    // The store receives RelatedUsersSource.fetch as a function reference, so RelatedUsersSource
    // is resolved when the store is built and must be registered by then.
    single<UserIdentityStore> { PreferencesUserIdentityStore(sessionPreferences(), get<RelatedUsersSource>()::fetch) }
    single { LegacyInfoStore(sessionPreferences()) }
    single { UserLogoutReportingService(get()) }
    single<TokenExchanger> { TokenExchangerFactory.create(get()) }

    // From here on every entry is a factory: each injection builds a new use case.
    factory { GetAnonymousToken(get()) }
    factory { RefreshAccessToken(get()) }
    factory { StoreLegacyInfo(get()) }
    factory { LogoutUser(get(), get(), get(), get()) }
    factory { GetUserLoginStatus(get()) }
    factory { GetIdentityTokenPayload(get(), get()) }
    factory { GetPrimaryUserIdentityInfo(get()) }
    factory { GetLegacyLocations(get()) }
    factory { GetRelatedUserIdentityInfo(get()) }
}
