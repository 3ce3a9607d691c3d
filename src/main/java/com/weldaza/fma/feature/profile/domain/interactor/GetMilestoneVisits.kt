/*
 * Takes the first emission of the selected member's previous visits: one page of up to 1000,
 * cancelled ones left out. From that list it derives four milestones: the list's size, its last
 * item as the earliest visit, and the counts since the first of this month and since this week's
 * Monday.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.feature.profile.domain.VisitEntityDirection
import kotlinx.coroutines.flow.first
import visits.VisitsParams
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters

/** The selected member's visits so far (latest first), counted for their milestones: all, this month's and this week's, and the first. */
class GetMilestoneVisits(private val getPreviousVisits: GetPreviousVisits) {
    suspend operator fun invoke(): MilestoneVisitResponse {
        // Only the first emission is used, so later updates of the flow do not change the result;
        // lastOrNull is the first visit only because the list comes latest first.
        val visits = getPreviousVisits(PARAMS).first().items
        val today = LocalDate.now()
        // A visit counts when it starts on or after start. On a Thursday the week start is the
        // Monday three days earlier, and previousOrSame keeps today when today is a Monday.
        fun countFrom(start: LocalDate) = visits.count { !it.dateTime.startDate.isBefore(start) }
        return MilestoneVisitResponse(
            totalVisitCount = visits.size,
            firstVisit = visits.lastOrNull(),
            visitCountThisMonth = countFrom(today.withDayOfMonth(1)),
            visitCountThisWeek = countFrom(today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))),
        )
    }

    private companion object {
        val PARAMS = VisitsParams(
            itemCount = 1000,
            initialPageToFetch = 1,
            includeCanceled = false,
            includePastAppointments = true,
            includeRecurringVisits = true,
            includeMultipleWaitlistEnabled = true,
            visitEntityDirection = VisitEntityDirection.PREVIOUS,
        )
    }
}
