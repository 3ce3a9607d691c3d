/*
 * Registers the notification feature's objects with Koin. These are the interactors that read and
 * store device ids, notification settings and subscribed locations, the geofence and visit-alarm
 * schedulers, the notifications view model, and the push service with its repository. Interactors
 * are factories, so each injection builds a new one. The service and the repository are singletons
 * shared by every consumer. Most entries call androidContext(), so Koin must be started with a
 * context, and the service needs RemoteServiceFactory and EnvironmentManager, which remoteModule
 * registers.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.remote.EnvironmentManager
import com.weldaza.fma.core.data.remote.RemoteServiceFactory
import com.weldaza.fma.feature.notifications.data.PushNotificationRepository
import com.weldaza.fma.feature.notifications.data.PushNotificationRepositoryImpl
import com.weldaza.fma.feature.notifications.data.PushNotificationService
import com.weldaza.fma.feature.notifications.domain.interactors.CheckAndRestoreRegisterDeviceStatus
import com.weldaza.fma.feature.notifications.domain.interactors.GetDeviceToken
import com.weldaza.fma.feature.notifications.domain.interactors.RegisterStudioGeofences
import com.weldaza.fma.feature.notifications.domain.interactors.ScheduleVisitAlarms
import com.weldaza.fma.feature.notifications.domain.interactors.UnregisterDevice
import com.weldaza.fma.feature.notifications.domain.interactors.sharedPrefs.ClearMobileUserId
import com.weldaza.fma.feature.notifications.domain.interactors.sharedPrefs.GetMobileUserId
import com.weldaza.fma.feature.notifications.domain.interactors.sharedPrefs.SaveMobileUserId
import com.weldaza.fma.feature.notifications.domain.interactors.sharedPrefs.GetEnabledNotificationTypes
import com.weldaza.fma.feature.notifications.domain.interactors.sharedPrefs.GetNotificationSettings
import com.weldaza.fma.feature.notifications.domain.interactors.sharedPrefs.GetSubscribedLocations
import com.weldaza.fma.feature.notifications.domain.interactors.sharedPrefs.StoreNotificationSettings
import com.weldaza.fma.feature.notifications.presentation.NotificationsViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** Push registration with the push notifications service (MPNS): device registration and its stored ids. */
val pushNotificationsModule = module {
    // Each of these factories takes its definition from the named object rather than an inline
    // lambda, so what it builds and which dependencies it resolves are decided there; like the
    // other factories, it runs again on each injection.
    factory(definition = PushNotificationsModulePushNotificationsModuleClosure1x6)
    factory(definition = PushNotificationsModulePushNotificationsModuleClosure1x9)
    factory(definition = PushNotificationsModulePushNotificationsModuleClosure1x5)
    factory(definition = PushNotificationsModulePushNotificationsModuleClosure1x7)
    factory(definition = PushNotificationsModulePushNotificationsModuleClosure1x8)
    factory { GetEnabledNotificationTypes(androidContext()) }
    factory { GetSubscribedLocations(androidContext()) }
    // Koin fills each get() by the constructor parameter's type when the factory runs, so every
    // such type must be registered in a loaded module or resolution throws at that moment.
    factory { GetNotificationSettings(get(), get(), get(), androidContext()) }
    factory { StoreNotificationSettings(get(), get(), get(), get(), androidContext()) }
    factory(definition = NavigationModuleNavigationModuleClosure1x27)
    factory { RegisterStudioGeofences(androidContext(), get(), get(), get()) }
    factory { ScheduleVisitAlarms(androidContext(), get(), get(), get(), get()) }
    // The context is cast to Application, which holds only when Koin was started with the
    // Application as its context; any other Context makes the cast throw when the view model is
    // created.
    viewModel { NotificationsViewModel(get(), get(), get(), get(), androidContext() as android.app.Application) }
    factory { UnregisterDevice(get(), get(), get(), get(), get()) }
    factory { CheckAndRestoreRegisterDeviceStatus(androidContext(), get(), get(), get(), get()) }
    factory { GetDeviceToken(androidContext()) }
    factory { SaveMobileUserId(androidContext()) }
    factory { GetMobileUserId(androidContext()) }
    factory { ClearMobileUserId(androidContext()) }
    // As a singleton, the service reads the environment's api base address once, at first
    // resolution, and every later consumer shares that instance.
    single<PushNotificationService> {
        get<RemoteServiceFactory>().create(PushNotificationService::class.java, get<EnvironmentManager>().environment.api)
    }
    // Also a singleton, created on first request with its first argument resolved by type and the
    // app context.
    single<PushNotificationRepository> { PushNotificationRepositoryImpl(get(), androidContext()) }
}
