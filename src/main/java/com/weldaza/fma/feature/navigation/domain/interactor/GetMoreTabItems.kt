/*
 * Builds the ordered list of navigation items from the selected client profile, login status and
 * the selected gym's settings, contact info and promos. Every lookup runs inside the flow builder,
 * so each collection re-reads current state and emits exactly one list. Some entries are always
 * present, while others depend on login status or on gym setting flags.
 */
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
import select.MasterLocationParam as SiteLocationIds
import app.nav.NavItem

class GetMoreTabItems(
    private val getSelectedSubscriberClientProfile: GetSelectedSubscriberClientProfile,
    private val getSelectedGymInfo: GetSelectedGymInfo,
    private val getPrimarySubscriberClientCheckInId: GetPrimarySubscriberClientCheckInId,
    private val getUserLoginStatus: GetUserLoginStatus,
    private val getMasterLocationId: GetMasterLocationId
) : ParameterizedFlowUseCase<Unit, List<NavItem>> {

    /**
     * The parameter is ignored; nothing runs until the returned flow is collected.
     */
    override fun invoke(parameter: Unit?): Flow<List<NavItem>> {
        return flow {
            // Any state other than ClientFound leaves this null, which later suppresses the
            // barcode item.
            val currentSubscriberClientProfile =
                getSelectedSubscriberClientProfile().let {
                    (it as? ClientProfileState.ClientFound)?.profile
                }
            val isUserLoggedIn =
                getUserLoginStatus() == LoginStatus.AUTHENTICATED
            val currentGymInfoEntity = getSelectedGymInfo.asSuspending()
            val currentSettingsInfoEntity = currentGymInfoEntity.settings
            val wapLocationName = currentGymInfoEntity.contactInfo.businessName

            emit(buildList {
                // All three conditions must hold; the null check also lets the profile be used
                // below without further checks.
                if (currentSettingsInfoEntity.isBarcodeEnabled &&
                    isUserLoggedIn &&
                    currentSubscriberClientProfile != null
                ) {
                    // This is fetched only when the barcode item is built; a null result leaves
                    // the barcode message null, but the item is still added.
                    val primarySubscriberClientCheckInId =
                        getPrimarySubscriberClientCheckInId()

                    add(
                        NavItem.BarcodeNavItem(
                            title = currentSubscriberClientProfile.clientProfile.fullName(),
                            message = primarySubscriberClientCheckInId?.value,
                            subtitle = wapLocationName,
                            barcodeFormat = currentSettingsInfoEntity.barcodeAccessType
                        )
                    )
                }
                if (isUserLoggedIn && currentSettingsInfoEntity.isSpotReservationEnabled) {
                    add(NavItem.SpotReservation)
                }
                // These three items are added in every case, regardless of login or settings.
                add(NavItem.Membership)
                add(NavItem.Workouts)
                add(NavItem.Appointments)

                // The master-location lookup runs only when this setting is enabled, so with it
                // disabled Waitlist never appears.
                if (currentSettingsInfoEntity.isMasterLocationEnabled) {
                    val masterLocationId =
                        getMasterLocationId.resolveMasterLocationId(
                            SiteLocationIds(
                                currentGymInfoEntity.siteId.toInt(),
                                currentGymInfoEntity.locationId
                            )
                        )

                    // A resolved id of 0 or any negative value hides Waitlist; for example, 12
                    // shows it.
                    if (masterLocationId > 0L) {
                        add(NavItem.Waitlist)
                    }
                }

                add(NavItem.Settings)

                // Promotions appears only when the gym has at least one promo.
                if (currentGymInfoEntity.promos.isNotEmpty()) {
                    add(NavItem.Promotions)
                }

                // Logged-in users get SignedOut as the final item; everyone else gets SignedIn
                // followed by CreateAccount.
                if (isUserLoggedIn) {
                    add(NavItem.SignedOut)
                } else {
                    add(NavItem.SignedIn)
                    add(NavItem.CreateAccount)
                }
            })
        }
    }
}
