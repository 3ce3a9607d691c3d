/*
 * Turns each emission of the selected gym info into a BookingStatus. For each gym it fetches that
 * site's settings, using the gym's siteId as a string, and merges them with the gym's own settings
 * and its Fitmetrix state. Because the site settings call runs inside map, a new selected gym
 * triggers a fresh lookup, and the output follows the gym stream. The Unit parameter is ignored.
 */
package com.weldaza.fma.feature.book.domain.interactor

import bookstatus.BookingStatus
import app.fitmetrix.FitmetrixSettings
import app.sitesettings.GetSiteSettingsParam
import com.weldaza.fma.core.domain.FmxState.FmxDisabled
import com.weldaza.fma.core.domain.FmxState.FmxEnabled
import com.weldaza.fma.core.domain.ParameterizedFlowUseCase
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import com.weldaza.fma.feature.location.domain.interactor.GetSiteSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetClassSettings(
    private val getSelectedGymInfo: GetSelectedGymInfo,
    private val getSiteSettings: GetSiteSettings
) : ParameterizedFlowUseCase<Unit, BookingStatus> {

    /*
    * Combines the site settings and the selected gym info to produce the booking status
    * */

    override operator fun invoke(param: Unit?): Flow<BookingStatus> =
        getSelectedGymInfo().map { it to getSiteSettings(GetSiteSettingsParam(it.siteId.toString())) }
            .map { (wapLocationInfoEntity, siteSettingsData) ->

            val settings = wapLocationInfoEntity.settings
            // The when has no else branch, so it compiles only while FmxDisabled and FmxEnabled
            // cover every FmxState, and any new subtype needs a branch here.
            val fmx = wapLocationInfoEntity.fitmetrixInfo.let { fmx ->
                when (fmx) {
                    FmxDisabled -> FitmetrixSettings.Disabled
                    is FmxEnabled -> {
                        // The enabled gym's button label and URL template are copied straight into
                        // the settings without any checks.
                        FitmetrixSettings.FitmetrixAvailable(
                            buttonText = fmx.buttonLabel,
                            urlTemplate = fmx.urlTemplate
                        )
                    }
                }
            }
            // Some values come from both sources. globalShowStaffImage,
            // advancedBookingWindowInDays and isInviteAFriendEnabled are read from site settings.
            // localShowStaffImage, showIatFlowOption and the remaining flags come from the gym's
            // own settings. Keep these sources distinct when adding fields.
            BookingStatus(
                globalShowStaffImage = siteSettingsData.showStaffImage,
                localShowStaffImage = settings.showStaffImage,
                cancelWindow = settings.cancelWindow,
                showRoomsNotOpenIndex = settings.showRoomsNotOpenIndex,
                showStudioVisibleLabel = settings.showStudioVisibleLabel,
                useRoomNotOpen = settings.useRoomNotOpen,
                showUnCancelLabel = settings.isCancellable,
                showSpotReservationEnabled = settings.spotReservationIconUrl,
                showWaitListLabel = settings.showWaitlistLabel,
                showIatFlowOption = settings.isInviteAFriendEnabled,
                advancedBookingWindowInDays = siteSettingsData.advanceBookingDays,
                fitmetrixSettings = fmx,
                isInviteAFriendEnabled = siteSettingsData.isInviteAFriendEnabled
            )
        }
}
