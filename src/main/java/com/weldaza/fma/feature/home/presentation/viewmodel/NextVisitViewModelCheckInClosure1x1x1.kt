/*
 * A suspending action that checks in for one visit by sending the view model's signInClient a
 * CheckInRequest built from the state's siteId, as text, and its id.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import com.weldaza.fma.feature.home.presentation.NextVisitState
import checkin.CheckInRequest

internal class NextVisitViewModelCheckInClosure1x1x1(
    private val nextVisitViewModel: NextVisitViewModel,
    private val state: NextVisitState,
) : suspend () -> Unit {
    override suspend fun invoke() {
        val signInClient = nextVisitViewModel.signInClient
        signInClient.checkIn(CheckInRequest(state.siteId.toString(), state.id))
    }
}
