package com.weldaza.fma.feature.book.domain.interactor

import app.remote.EnrollmentRepository
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId

/** Whether the selected studio requires a card on file before a client books online. */
class GetStudioBillingInfoRequired(
    private val enrollmentRepository: EnrollmentRepository,
    private val getSiteId: GetSelectedLocationSubscriberId,
) {
    suspend operator fun invoke(): Boolean = enrollmentRepository.isBillingInfoRequired(getSiteId().stringValue)
}
