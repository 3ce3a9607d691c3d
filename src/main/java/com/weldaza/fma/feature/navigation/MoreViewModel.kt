/*
 * Builds the More tab's list by subscribing again, on every login-status emission, to the user
 * state and the tab items. It combines them into an optional header followed by rows.
 * flatMapLatest cancels the previous subscription, so values from before a sign-in or sign-out are
 * not mixed into the new list.
 */
package com.weldaza.fma.feature.navigation

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.nav.NavItem
import com.weldaza.fma.core.domain.UserLogoutEvent
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import com.weldaza.fma.feature.navigation.domain.interactor.GetMoreTabItems
import com.weldaza.fma.feature.navigation.domain.interactor.GetMoreUserState
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import com.weldaza.fma.feature.profile.domain.interactor.LogoutUser
import com.weldaza.fma.feature.profile.domain.param.LogoutReason
import com.weldaza.fma.feature.profile.domain.param.LogoutUserParam
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import state.MoreUserState

/**
 * The More tab's menu: the member's header from [GetMoreUserState], the rows from [GetMoreTabItems] (they follow the
 * gym's settings and the session), with the gym's Buy, Perkville, reviews and contact rows before Settings.
 * Both are read again whenever the member signs in or out.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class MoreViewModel(
    getUserLoginStatus: GetUserLoginStatus,
    private val getMoreTabItems: GetMoreTabItems,
    private val getMoreUserState: GetMoreUserState,
    private val getSelectedGymInfo: GetSelectedGymInfo,
    private val logoutUser: LogoutUser,
) : ViewModel() {

    val navItems: LiveData<List<NavItem>> = getUserLoginStatus.observeLoginStatus().flatMapLatest {
        // combine waits until both sources have emitted, then emits a new list whenever either one
        // does.
        combine(getMoreUserState(Unit), getMoreTabItems(Unit)) { userState, items -> header(userState, items) + rows(items) }
    }.asLiveData()

    /** The member card: the member's name and check-in id, with the barcode when the gym shows it. */
    private fun header(userState: MoreUserState, items: List<NavItem>): List<NavItem> {
        // Signed-out states get no header.
        if (userState !is MoreUserState.Authenticated) return emptyList()
        // Only the first barcode item from GetMoreTabItems feeds the header, and its fields serve
        // as fallbacks.
        val barcode = items.filterIsInstance<NavItem.BarcodeNavItem>().firstOrNull()
        val member = userState.connectUserProfile
        // The check-in id wins over the item's message, and the item's subtitle wins over the
        // username. trim drops the space left by an empty first or last name.
        return listOf(
            NavItem.BarcodeNavItem(
                title = "${member.firstName} ${member.lastName}".trim(),
                message = userState.subscriberClientCheckInId?.value ?: barcode?.message,
                subtitle = barcode?.subtitle ?: member.username,
                barcodeFormat = barcode?.barcodeFormat,
            )
        )
    }

    private suspend fun rows(items: List<NavItem>): List<NavItem> {
        val settings = getSelectedGymInfo.asSuspending().settings
        // ContactUs and RecentNotifications are always added, while Buy, Perkville and Reviews are
        // added only when their setting is on.
        val gymRows = listOfNotNull(
            NavItem.Buy.takeIf { settings.enabledBuyServicesTab },
            NavItem.Perkville.takeIf { settings.perkvilleAvailable },
            NavItem.Reviews.takeIf { settings.enabledAbout },
            NavItem.ContactUs,
            NavItem.RecentNotifications,
        )
        // Barcode items are removed from the rows because the header already shows the card.
        val rows = items.filterNot { it is NavItem.BarcodeNavItem }
        // Gym rows go just before Settings, or at the end when there is no Settings row. For
        // example, rows [A, Settings, B] become [A, gym rows, Settings, B].
        val settingsAt = rows.indexOf(NavItem.Settings).takeIf { it >= 0 } ?: rows.size
        return rows.take(settingsAt) + gymRows + rows.drop(settingsAt)
    }

    /**
     * Logs out with the user-initiated reason and "More" as the source. The coroutine runs in
     * viewModelScope, so it is cancelled if the view model is cleared first.
     */
    fun signOut() {
        viewModelScope.launch {
            logoutUser(LogoutUserParam(LogoutReason.UserInitiated, UserLogoutEvent.LogoutSource.UserLoggedOutSource(SCREEN)))
        }
    }

    private companion object {
        const val SCREEN = "More"
    }
}
