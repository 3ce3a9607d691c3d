/*
 * Wires the settings screen: one shared UserSettingsStorage over the app context, a new
 * GetSelectedGymInfo per injection, and the settings view model, whose two arguments Koin resolves
 * by type.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import com.weldaza.fma.feature.settings.SettingsViewModel
import com.weldaza.fma.feature.settings.UserSettingsStorage
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The settings screen. Needs [splashModule] (GetGymInfo, GetGymLocation). */
val settingsModule = module {
    single { UserSettingsStorage(androidContext()) }
    factory { GetSelectedGymInfo(get(), get()) }
    viewModel { SettingsViewModel(get(), get()) }
}
