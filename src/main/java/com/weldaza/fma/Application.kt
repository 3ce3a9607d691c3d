package com.weldaza.fma

import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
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

    /** Every Koin module of the app; each joins here as its part comes into the build. */
    fun appModules(): List<Module> = emptyList()

    companion object {
        private lateinit var instance: Application

        @JvmStatic
        fun getInstance(): Application = instance

        @JvmStatic
        fun instance(): Application = instance
    }
}
