package com.weldaza.fma.core.data

import app.mapper2.toRemoteSettings
import com.weldaza.fma.core.data.remote.model.GymSettings
import com.weldaza.fma.core.domain.FmxState
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import kotlinx.coroutines.runBlocking

/** The selected studio's settings for the code that reads them at once (receivers, Java screens). */
class SettingsManager(private val getGymSettings: GetGymSettings) {

    /** The selected studio's settings (without its FitMetrix link); null when they cannot be had. */
    fun getGymSettings(): GymSettings? =
        runCatching { runBlocking { getGymSettings.asSuspending() } }.getOrNull()?.toRemoteSettings(FmxState.FmxDisabled)
}
