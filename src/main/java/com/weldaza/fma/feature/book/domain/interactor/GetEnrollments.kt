/*
 * Fetches a site's courses by reading the selected location's subscriber id, asking the enrollment
 * repository for them and sorting the result.
 */
package com.weldaza.fma.feature.book.domain.interactor

import app.remote.EnrollmentRepository
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.model.ClassSchedule
import com.weldaza.fma.model.GetEnrollmentsResponse
import java.time.ZonedDateTime
import java.util.Date

/** The courses (enrollments) of the selected studio's site in programs [programIds] from [start] on, by start. */
class GetEnrollments(
    private val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId,
    private val enrollmentRepository: EnrollmentRepository,
) {
    /**
     * start becomes a java.util.Date through its instant, so only the moment counts, not the zone;
     * the order comes from the comparator GetEnrollmentsResponse supplies.
     */
    suspend operator fun invoke(programIds: List<Int>, start: ZonedDateTime): List<ClassSchedule> =
        enrollmentRepository.getEnrollments(getSelectedLocationSubscriberId().stringValue, programIds, Date.from(start.toInstant()))
            .sortedWith(GetEnrollmentsResponse.getClassScheduleByDate())
}
