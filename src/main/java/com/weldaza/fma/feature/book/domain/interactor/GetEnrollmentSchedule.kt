package com.weldaza.fma.feature.book.domain.interactor

import app.remote.EnrollmentRepository
import com.mindbodyonline.domain.EnrollmentSchedule
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import params.EnrollmentScheduleParams

/** The sessions of a course at the selected site (kept for a while by the repository's cache). */
class GetEnrollmentSchedule(
    private val enrollmentRepository: EnrollmentRepository,
    private val getSiteId: GetSelectedLocationSubscriberId,
) {
    suspend operator fun invoke(params: EnrollmentScheduleParams): List<EnrollmentSchedule> =
        enrollmentRepository.getEnrollmentSchedule(params.classScheduleId, getSiteId().stringValue).orEmpty()
}
