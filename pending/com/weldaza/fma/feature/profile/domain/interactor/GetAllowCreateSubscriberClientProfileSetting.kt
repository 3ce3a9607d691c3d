package com.weldaza.fma.feature.profile.domain.interactor

import clientprofile.ClientProfileSetting
import com.weldaza.fma.core.domain.ParameterizedFlowUseCase
import com.weldaza.fma.feature.common.text.buildSiteMessage
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import com.weldaza.fma.feature.location.domain.interactor.GetSiteSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.sitesettings.SiteSettingsParam
import sitesettings.SiteSettingsData

/**
 * Use case that combines site settings and gym info
 * to determine if subscriber client profile creation is allowed.
 */
class GetAllowCreateSubscriberClientProfileSetting(
    private val getSiteSettings: GetSiteSettings,
    private val getGymInfo: GetSelectedGymInfo,
) : ParameterizedFlowUseCase<SiteSettingsParam, ClientProfileSetting> {

    override fun invoke(
        param: SiteSettingsParam?,
    ): Flow<ClientProfileSetting> {
        return getSiteSettings(param).map { settings -> buildResult(settings) }
    }

    suspend fun asSuspending(param: SiteSettingsParam? = null): ClientProfileSetting {
        val settings = getSiteSettings.asSuspending(param)
        return buildResult(settings)
    }

    private suspend fun buildResult(settings: SiteSettingsData): ClientProfileSetting {
        val siteName = getGymInfo().contactInfo.firstName
        return ClientProfileSetting(
            allowSubscriberClientProfileCreation = settings.allowCreateSubscriberClientProfile,
            siteName = siteName,
            registrationMessage = buildSiteMessage(siteName, settings.address)
        )
    }
}
