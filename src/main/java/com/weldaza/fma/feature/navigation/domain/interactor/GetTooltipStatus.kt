/*
 * Decides whether to show the tooltip, using the user's login status and the dismissal flag that
 * DismissTooltipAction sets in storage.
 */
package com.weldaza.fma.feature.navigation.domain.interactor

import androidx.compose.runtime.internal.StabilityInferred
import app.storage.TooltipStorage
import com.weldaza.fma.core.domain.TooltipStatus
import com.weldaza.fma.core.domain.UnaryFunction
import com.weldaza.fma.feature.profile.domain.LoginStatus
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus

@StabilityInferred(parameters = 0)
class GetTooltipStatus(
    private val getUserLoginStatus: GetUserLoginStatus,
    private val tooltipStorage: TooltipStorage
) : UnaryFunction<Unit, TooltipStatus> {
    override fun invoke(@Suppress("UNUSED_PARAMETER") param: Unit?): TooltipStatus {
        // This when is used as a value and has no else branch, so it must cover every login
        // status.
        return when (getUserLoginStatus()) {
            LoginStatus.AUTHENTICATED -> {
                // An authenticated user sees the tooltip until it has been dismissed once.
                if (tooltipStorage.isDismissed()) TooltipStatus.HIDE else TooltipStatus.SHOW
            }
            // Unauthenticated users never see it, whatever the stored flag holds.
            LoginStatus.UNAUTHENTICATED -> {
                TooltipStatus.HIDE
            }
        }
    }
}
