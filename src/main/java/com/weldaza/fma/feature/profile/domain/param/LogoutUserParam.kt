/*
 * Bundles a logout's reason and source with an after-logout callback that defaults to doing
 * nothing.
 */
package com.weldaza.fma.feature.profile.domain.param

import com.weldaza.fma.core.domain.UserLogoutEvent

data class LogoutUserParam(
    val reason: LogoutReason,
    val logoutSource: UserLogoutEvent.LogoutSource,
    val afterLogout: () -> Unit = {}
)
