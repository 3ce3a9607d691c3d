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

    /** The selected studio's business site id (0 before a studio is chosen). */
    fun getSiteIdInt(): Int = getSettings().getSiteId()?.toIntOrNull() ?: 0

    fun getSettings(): SiteSettings = SiteSettings(credentials.CredentialsManager.getInstance(com.weldaza.fma.Application.getInstance()).getSiteId())

    /** The selected site as the settings know it. */
    class SiteSettings(private val siteId: String?) {
        fun getSiteId(): String? = siteId
    }
}
