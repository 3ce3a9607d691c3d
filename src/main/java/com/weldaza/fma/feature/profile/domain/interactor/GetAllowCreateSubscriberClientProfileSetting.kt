/*
 * Builds a ClientProfileSetting that says whether subscribers may create a client profile,
 * together with a site name and a registration message. Both entry points first resolve the site
 * settings parameter, falling back to the selected gym's site id. They then fetch the settings and
 * hand them to buildResult, which reads the selected gym's info again for the name and message.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import clientprofile.ClientProfileSetting
import com.weldaza.fma.core.domain.ParameterizedFlowUseCase
import com.weldaza.fma.feature.common.text.buildSiteMessage
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import com.weldaza.fma.feature.location.domain.interactor.GetSiteSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import app.sitesettings.GetSiteSettingsParam as SiteSettingsParam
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
        // Cold flow: the settings are fetched again each time it is collected, and it emits
        // exactly one value.
        return flow { emit(getSiteSettings(siteSettingsParam(param))) }.map { settings -> buildResult(settings) }
    }

    /**
     * Gives the same result as invoke without a Flow; a null param means the selected gym's site.
     */
    suspend fun asSuspending(param: SiteSettingsParam? = null): ClientProfileSetting {
        val settings = getSiteSettings(siteSettingsParam(param))
        return buildResult(settings)
    }

    /** The settings of [param]'s site, else of the selected gym's site. */
    private suspend fun siteSettingsParam(param: SiteSettingsParam?): SiteSettingsParam =
        param ?: SiteSettingsParam(getGymInfo.asSuspending().siteId.toString())

    private suspend fun buildResult(settings: SiteSettingsData): ClientProfileSetting {
        // Contact info always comes from the selected gym, even when param named a site.
        val contactInfo = getGymInfo.asSuspending().contactInfo
        val siteName = contactInfo.businessName
        return ClientProfileSetting(
            allowSubscriberClientProfileCreation = settings.allowNewClientsToCreateAccounts,
            siteName = siteName,
            registrationMessage = buildSiteMessage(siteName, contactInfo.address1)
        )
    }
}
