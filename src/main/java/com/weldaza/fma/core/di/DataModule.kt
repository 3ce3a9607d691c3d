/*
 * Koin module of app-wide singletons. It holds one Room database and the DAOs taken from it,
 * stores over one shared-preferences file, platform singletons, and the location repository built
 * from them. Nothing here is a factory, so every consumer of a type shares one lazily created
 * instance.
 */
package com.weldaza.fma.core.di

import android.content.Context
import androidx.room.Room
import app.links.AppUris
import app.links.BrandedAppUris
import app.ownerid.OwnerIdInvoker
import app.prefs.IntPreferenceStore
import app.prefs.LongPreferenceStore
import app.prefs.contract.GymIdStorage
import app.prefs.contract.IntPreferenceAccess
import app.remote.LocationCache
import app.remote.SettingsRepository
import app.usecase.OwnerIdProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.weldaza.fma.core.data.LocationRepositoryImpl
import com.weldaza.fma.core.data.cache.AppDatabase
import com.weldaza.fma.core.functional.CallCoalescer
import com.weldaza.fma.feature.book.classes.domain.interactor.param.MultiLocationCache
import com.weldaza.fma.util.DeviceTokenStore
import com.weldaza.fma.util.RemoteConfigReader
import credentials.CredentialsManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import service.LocationService
import service.MbCacheService

/** Local stores, the cache database and the repositories over them. */
val dataModule = module {
    // Built on first request. Each DAO below, and those taken in other modules, comes from this
    // one database instance.
    single { Room.databaseBuilder(androidContext(), AppDatabase::class.java, AppDatabase.NAME).build() }
    single { get<AppDatabase>().wapLocationDao() }
    single { get<AppDatabase>().wapLocationInfoDao() }
    single { get<AppDatabase>().wapGlobalSettingsDao() }
    single { get<AppDatabase>().siteSettingsDao() }
    single { get<AppDatabase>().favoriteWapLocationIdDao() }

    // The file named by APP_PREFERENCES. Both stores below resolve this same instance, so gymId
    // and ownerId live in one file.
    single { androidContext().getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE) }
    single<GymIdStorage> { LongPreferenceStore(get(), "gymId") }
    // The same object under a qualifier, so resolving GymIdStorage by name or by type returns the
    // one LongPreferenceStore.
    single<GymIdStorage>(named("bma.gym_id.storage")) { get<GymIdStorage>() }
    single<IntPreferenceAccess> { IntPreferenceStore(get(), "ownerId") }
    single<OwnerIdProvider<Unit, Int>> { OwnerIdInvoker(get()) }
    single { CredentialsManager.getInstance(androidContext()) }
    single { DeviceTokenStore(androidContext()) }
    single { RemoteConfigReader(androidContext()) }
    single { FirebaseRemoteConfig.getInstance() }
    // Every method of FeatureFlags returns a function that yields false, so every flag read
    // through this instance is off.
    single { FeatureFlags() }
    single<AppUris> { BrandedAppUris(androidContext()) }

    // LocationRepositoryImpl is registered as SettingsRepository. It takes seven resolved
    // dependencies and a CallCoalescer built here, so no other definition shares that coalescer.
    single<SettingsRepository> {
        LocationRepositoryImpl(get(), get(), get(), get(), get(), get(), get(), CallCoalescer())
    }
    single<LocationCache> { MultiLocationCache(get(), get()) }
    single { MbCacheService.getInstance() }
    single { LocationService(get(), get(), get()) }
}

/**
 * Renaming this points the stores to a different preferences file, so values saved under the old
 * name would no longer be read.
 */
private const val APP_PREFERENCES = "BMA_app"
