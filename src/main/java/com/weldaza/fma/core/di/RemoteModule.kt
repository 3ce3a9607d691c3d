/*
 * Registers the shared network stack: one Gson, one OkHttp client, the environment holder and a
 * factory that builds each service interface against a base address of the current environment.
 * Every entry is a singleton built lazily on first request, so each service keeps the base address
 * it was created with.
 */
package com.weldaza.fma.core.di

import app.booking.api.ClassBookingApi
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.weldaza.fma.core.data.remote.EnvironmentManager
import com.weldaza.fma.core.data.remote.RemoteServiceFactory
import com.weldaza.fma.core.data.remote.SiteSettingDeserializer
import com.weldaza.fma.core.data.remote.model.SiteSetting
import com.weldaza.fma.core.data.remote.service.SiteSettingsService
import com.weldaza.fma.core.data.remote.service.TokenService
import com.weldaza.fma.core.data.remote.service.WapService
import okhttp3.OkHttpClient
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module
import java.util.concurrent.TimeUnit

/** Qualifier of the OkHttp client handed to components outside the Retrofit services. */
fun okHttpClientQualifier(): Qualifier = named("fma.okhttp.client")

/** Gson, OkHttp, the server environment and the Retrofit services. */
val remoteModule = module {
    // The hierarchy adapter sends SiteSetting and every subtype of it through
    // SiteSettingDeserializer.
    single<Gson> {
        GsonBuilder().registerTypeHierarchyAdapter(SiteSetting::class.java, SiteSettingDeserializer()).create()
    }
    single<OkHttpClient> {
        // Connecting gives up after 15 seconds and reading after 30; other timeouts keep OkHttp's
        // defaults.
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
    }
    // The qualified client is the same instance as the unqualified one, so both share one
    // connection pool and the same timeouts.
    single<OkHttpClient>(okHttpClientQualifier()) { get<OkHttpClient>() }
    single { EnvironmentManager() }
    single { RemoteServiceFactory(get(), get()) }
    // WapService uses the wap base, SiteSettingsService and ClassBookingApi the api base, and
    // TokenService the auth base.
    single<WapService> {
        get<RemoteServiceFactory>().create(WapService::class.java, get<EnvironmentManager>().environment.wap)
    }
    single<SiteSettingsService> {
        get<RemoteServiceFactory>().create(SiteSettingsService::class.java, get<EnvironmentManager>().environment.api)
    }
    single<ClassBookingApi> {
        get<RemoteServiceFactory>().create(ClassBookingApi::class.java, get<EnvironmentManager>().environment.api)
    }
    single<TokenService> {
        get<RemoteServiceFactory>().create(TokenService::class.java, get<EnvironmentManager>().environment.auth)
    }
}
