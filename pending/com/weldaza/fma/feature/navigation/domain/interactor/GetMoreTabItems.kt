package com.weldaza.fma.feature.navigation.domain.interactor

import clientprofile.ClientProfileState
import com.weldaza.fma.core.domain.ParameterizedFlowUseCase
import com.weldaza.fma.core.domain.fullName
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import com.weldaza.fma.feature.profile.domain.LoginStatus
import com.weldaza.fma.feature.profile.domain.interactor.GetPrimarySubscriberClientCheckInId
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedSubscriberClientProfile
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import masterlocation.SiteLocationIds
import navitem.NavItem

class GetMoreTabItems(
    private val getSelectedSubscriberClientProfile: GetSelectedSubscriberClientProfile,
    private val getSelectedGymInfo: GetSelectedGymInfo,
    private val getPrimarySubscriberClientCheckInId: GetPrimarySubscriberClientCheckInId,
    private val getUserLoginStatus: GetUserLoginStatus,
    private val getMasterLocationId: GetMasterLocationId
) : ParameterizedFlowUseCase<Unit, List<NavItem>> {

    override fun invoke(parameter: Unit): Flow<List<NavItem>> {
        return flow {
            val currentSubscriberClientProfile =
                getSelectedSubscriberClientProfile().let {
                    (it as? ClientProfileState.ClientFound)?.profile
                }
            val isUserLoggedIn =
                getUserLoginStatus.isAuthenticated() == LoginStatus.AUTHENTICATED
            val currentGymInfoEntity = getSelectedGymInfo()
            val currentSettingsInfoEntity = currentGymInfoEntity.settings
            val wapLocationName = currentSettingsInfoEntity.locationName

            emit(buildList {
                if (currentSettingsInfoEntity.isBarcodeEnabled &&
                    isUserLoggedIn &&
                    currentSubscriberClientProfile != null
                ) {
                    val primarySubscriberClientCheckInId =
                        getPrimarySubscriberClientCheckInId()

                    add(
                        NavItem.BarcodeNavItem(
                            barcodeDescription = currentSubscriberClientProfile.name.fullName,
                            checkInId = primarySubscriberClientCheckInId?.value,
                            entries = null,
                            gymName = wapLocationName
                        )
                    )
                }
                if (isUserLoggedIn && currentSettingsInfoEntity.isSpotReservationEnabled) {
                    add(NavItem.SpotReservation)
                }
                add(NavItem.Membership)
                add(NavItem.Workouts)
                add(NavItem.Appointments)

                if (currentSettingsInfoEntity.isMasterLocationEnabled) {
                    val masterLocationId =
                        getMasterLocationId.resolveMasterLocationId(
                            SiteLocationIds(
                                currentGymInfoEntity.siteId.toInt(),
                                currentGymInfoEntity.locationId
                            )
                        )

                    if (masterLocationId > 0L) {
                        add(NavItem.Waitlist)
                    }
                }

                add(NavItem.Settings)

                if (currentGymInfoEntity.settings.promos.isNotEmpty()) {
                    add(NavItem.Promotions)
                }

                if (isUserLoggedIn) {
                    add(NavItem.Logout)
                } else {
                    add(NavItem.Login)
                    add(NavItem.Register)
                }
            })
        }
    }
}
