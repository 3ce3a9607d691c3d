package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.feature.profile.domain.LoginStatus
import com.weldaza.fma.feature.profile.domain.SlotAvailability
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/** The profile header's class count: the member's signed-in class visits, unavailable while nobody is signed in. */
class GetVisitsCountState(
    private val getUserLoginStatus: GetUserLoginStatus,
    private val getSignedInClassVisitCount: GetSignedInClassVisitCount,
) {
    operator fun invoke(): Flow<SlotAvailability> =
        if (getUserLoginStatus() != LoginStatus.AUTHENTICATED) {
            flowOf(SlotAvailability.Unavailable)
        } else {
            getSignedInClassVisitCount(null).map { SlotAvailability.Available(it) }
        }
}
