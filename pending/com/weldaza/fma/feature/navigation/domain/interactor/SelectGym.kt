package com.weldaza.fma.feature.navigation.domain.interactor

import clientstate.ClientState
import credentials.CredentialsManager
import params.MasterLocationParam
import params.SelectGymParam
import app.sitesettings.SiteSettingsParam
import storage.GymIdStorage
import com.weldaza.fma.core.domain.SuspendInvoker
import com.weldaza.fma.feature.location.domain.interactor.GetGymInfo
import com.weldaza.fma.feature.location.domain.interactor.GetSiteSettings
import com.weldaza.fma.feature.notifications.domain.interactors.sharedPrefs.StoreSelectedSubscribedLocation
import com.weldaza.fma.feature.profile.domain.interactor.ClearLocationData
import com.weldaza.fma.feature.profile.domain.interactor.GetLegacyLocations
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus

class SelectGym(
    private val credentialsManager: CredentialsManager,
    private val getSelectedSubscriberClientState: GetSelectedSubscriberClientState,
    private val clearLocationData: ClearLocationData,
    private val gymIdStorage: GymIdStorage,
    private val getLegacyLocations: GetLegacyLocations,
    private val getGymInfo: GetGymInfo,
    private val getSiteSettings: GetSiteSettings,
    private val getMasterLocationId: GetMasterLocationId,
    private val getUserLoginStatus: GetUserLoginStatus,
    private val storeSelectedSubscribedLocation: StoreSelectedSubscribedLocation
) : SuspendInvoker<SelectGymParam, ClientState> {

    override suspend fun invoke(param: SelectGymParam?): ClientState {
        if (param == null) throw IllegalArgumentException()
        // The first block supplies the result when the user gets logged out during selection
        return getUserLoginStatus.withForceLogoutObserver({
            ho.a_2.a.t("SelectGym").q("User was forced to log out while selecting a gym")
            ClientState.LoggedOut(true)
        }) {
            clearLocationData()
            credentialsManager.clearSelection()
            gymIdStorage.save(param.locationId)
            val gymInfo = getGymInfo.loadGymInfo(param.locationId)
            credentialsManager.setLocationInfo(gymInfo)

            getSiteSettings.loadSiteSettings(
                SiteSettingsParam(
                    siteId = gymInfo.siteId.toString()
                )
            )

            storeSelectedSubscribedLocation()
            getSelectedSubscriberClientState().also { info ->
                if (info is ClientState.Fetching || info == ClientState.Unselected || info == ClientState.Unavailable) {
                    getMasterLocationId.resolveMasterLocationId(
                        MasterLocationParam(
                            siteId = gymInfo.siteId.toInt(),
                            locationId = gymInfo.locationId
                        )
                    )
                    credentialsManager.setLegacyLocations(getLegacyLocations())
                }
            }
        }
    }
}
