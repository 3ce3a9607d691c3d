package com.weldaza.fma.feature.familyaccounts.domain.interactor

import app.remote.EnrollmentRepository
import com.weldaza.fma.core.domain.ActionState
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId

/**
 * Books course [classScheduleId] for the member acting now (a family member when one is chosen) at the selected
 * site: [ActionState.Idle] when booked, [ActionState.Done] when it needs payment first (go to buy), else a message.
 */
class BookEnrollment(
    private val enrollmentRepository: EnrollmentRepository,
    private val getSelectedIdentityUserId: GetSelectedIdentityUserId,
    private val getSiteId: GetSelectedLocationSubscriberId,
) {
    suspend operator fun invoke(classScheduleId: String): ActionState {
        val userId = getSelectedIdentityUserId()?.value ?: return ActionState.Message("Not signed in")
        return enrollmentRepository.bookEnrollment(classScheduleId, userId, getSiteId().stringValue)
    }
}
