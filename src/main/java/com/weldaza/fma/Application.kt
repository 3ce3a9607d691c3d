package com.weldaza.fma

import com.weldaza.fma.core.di.authModule
import com.weldaza.fma.core.di.bookModule
import com.weldaza.fma.core.di.buyModule
import com.weldaza.fma.core.di.dataModule
import com.weldaza.fma.core.di.videoModule
import com.weldaza.fma.core.di.homeModule
import com.weldaza.fma.core.di.locationModule
import com.weldaza.fma.core.di.moreModule
import com.weldaza.fma.core.di.reviewsModule
import com.weldaza.fma.core.di.navigationModule
import com.weldaza.fma.core.di.profileModule
import com.weldaza.fma.core.di.pushNotificationsModule
import com.weldaza.fma.core.di.remoteModule
import com.weldaza.fma.core.di.sessionModule
import com.weldaza.fma.core.di.settingsModule
import com.weldaza.fma.core.di.splashModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module

/** The app's process: starts Koin with every module and gives the app's singletons to its callers. */
class Application : android.app.Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        startKoin {
            androidContext(this@Application)
            modules(appModules())
        }
    }

    /** The selected studio's settings, for the code that reads them at once. */
    fun getSettingsManager(): com.weldaza.fma.core.data.SettingsManager =
        com.weldaza.fma.core.data.SettingsManager(org.koin.core.context.GlobalContext.get().get())

    /** The selected studio (site, location, gym) as the older screens read it. */
    fun getCredentialsManager(): credentials.CredentialsManager = credentials.CredentialsManager.getInstance(this)

    /** The selected gym, or null before one is chosen. */
    fun getGym(): com.weldaza.fma.core.data.remote.model.Gym? = getCredentialsManager().getGym()

    override fun onTerminate() {
        stopKoin()
        super.onTerminate()
    }

    /** Every Koin module of the app; each joins here as its part comes into the build. */
    fun appModules(): List<Module> =
        listOf(remoteModule, sessionModule, dataModule, splashModule, locationModule, authModule, navigationModule,
            pushNotificationsModule, moreModule, settingsModule, bookModule, homeModule, profileModule,
            reviewsModule, buyModule, videoModule)

    companion object {
        private lateinit var instance: Application

        @JvmStatic
        fun getInstance(): Application = instance

        @JvmStatic
        fun instance(): Application = instance
    }
}
