/*
 * Switches the app to a chosen gym. Inside a force-logout observer it first wipes the previous
 * location data and selection, then stores the new id. It then loads gym info and site settings
 * into the credentials manager and records the subscribed location. Finally it returns the client
 * state read afterwards. When that state is fetching, unselected or unavailable, it also resolves
 * the master location id and stores the legacy locations before returning.
 */
package com.weldaza.fma.feature.navigation.domain.interactor

import app.client.ClientState
import credentials.CredentialsManager
import select.MasterLocationParam
import app.request.SelectGymParam
import app.convert.toLocationMboSettings
import app.mapper2.toMboLocation
import app.sitesettings.GetSiteSettingsParam
import app.prefs.contract.GymIdStorage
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
        // A null parameter fails at once, before any stored selection or location data is changed.
        if (param == null) throw IllegalArgumentException()
        // The first block supplies the result when the user gets logged out during selection
        return getUserLoginStatus.withForceLogoutObserver({
            logging.Timber.tag("SelectGym").i("User was forced to log out while selecting a gym")
            ClientState.LoggedOut(true)
        }) {
            // Clearing comes before storing the new id, so no data from the previously selected
            // gym stays mixed with the new one.
            clearLocationData()
            credentialsManager.clearSelection()
            gymIdStorage.store(param.locationId)
            // The loaded gym info feeds every later step: the location info, the MBO location, the
            // site id, and the siteId used for the settings request.
            val gymInfo = getGymInfo.loadGymInfo(param.locationId)
            credentialsManager.setLocationInfo(gymInfo)
            credentialsManager.setMboLocation(gymInfo.toMboLocation())
            credentialsManager.setSiteId(gymInfo.id.toString())

            val siteSettings = getSiteSettings(
                GetSiteSettingsParam(
                    siteId = gymInfo.siteId.toString()
                )
            )
            // Site settings are fetched with the gym's siteId and kept in converted form, so they
            // can only be loaded after the gym info.
            credentialsManager.setSiteSettings(siteSettings.toLocationMboSettings())

            storeSelectedSubscribedLocation()
            // `also` runs the extra lookups only as side effects; the client state read here is
            // still the value this block returns.
            getSelectedSubscriberClientState().also { info ->
                if (info is ClientState.Fetching || info == ClientState.Unselected || info == ClientState.Unavailable) {
                    getMasterLocationId.resolveMasterLocationId(
                        MasterLocationParam(
                            siteId = gymInfo.siteId.toInt(),
                            siteLocationId = gymInfo.locationId
                        )
                    )
                    // Legacy locations are stored only after the master location id has been
                    // resolved, and only in the three listed states.
                    credentialsManager.setLegacyLocations(getLegacyLocations())
                }
            }
        }
    }
}
