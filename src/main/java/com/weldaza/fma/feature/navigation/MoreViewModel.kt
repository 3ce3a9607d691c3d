package com.weldaza.fma.feature.navigation

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.nav.NavItem
import com.weldaza.fma.core.domain.UserLogoutEvent
import com.weldaza.fma.feature.profile.domain.LoginStatus
import com.weldaza.fma.feature.profile.domain.interactor.GetPrimaryUserIdentityInfo
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import com.weldaza.fma.feature.profile.domain.interactor.LogoutUser
import com.weldaza.fma.feature.profile.domain.param.LogoutReason
import com.weldaza.fma.feature.profile.domain.param.LogoutUserParam
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The More tab's menu for the member's session: signed out, the sign-in and create-account buttons; signed in,
 * the member's header and the sign-out button. Menu rows of screens not yet in the app are left out.
 */
class MoreViewModel(
    getUserLoginStatus: GetUserLoginStatus,
    private val getPrimaryUserIdentityInfo: GetPrimaryUserIdentityInfo,
    private val logoutUser: LogoutUser,
) : ViewModel() {

    val navItems: LiveData<List<NavItem>> = getUserLoginStatus.observeLoginStatus().map { status ->
        if (status == LoginStatus.AUTHENTICATED) {
            val member = getPrimaryUserIdentityInfo()
            listOfNotNull(
                member?.let { NavItem.BarcodeNavItem("${it.firstName} ${it.lastName}".trim(), null, it.email, null) },
                NavItem.RecentNotifications,
                NavItem.Settings,
                NavItem.SignedOut,
            )
        } else {
            // NavItem.SignedIn is the row of the sign-in button (MoreAdapter shows MoreSignInView for it).
            listOf(NavItem.SignedIn, NavItem.CreateAccount, NavItem.Settings)
        }
    }.asLiveData()

    fun signOut() {
        viewModelScope.launch {
            logoutUser(LogoutUserParam(LogoutReason.UserInitiated, UserLogoutEvent.LogoutSource.UserLoggedOutSource(SCREEN)))
        }
    }

    private companion object {
        const val SCREEN = "More"
    }
}
