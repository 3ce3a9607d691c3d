/*
 * Turns a visit's schedule into the text of its start date, formatted with the date pattern from
 * DateFormats.date().
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import com.weldaza.fma.core.domain.ScheduleTime
import com.weldaza.fma.feature.home.presentation.NextVisitState
import app.time.format.DateFormatter
import app.time.format.DateFormats

internal object NextVisitViewModelStartDateTextClosure : (NextVisitState) -> String {
    override fun invoke(nextVisit: NextVisitState): String =
        when (val scheduleTime = nextVisit.scheduleTime) {
            is ScheduleTime.AllDay -> {
                // An all-day visit carries only a date, so that date is formatted as it is.
                DateFormatter.format(scheduleTime.date, DateFormats.date())
            }
            is ScheduleTime.ClassTimeScheduled -> {
                // A timed visit takes its date from start, so both cases use the same date
                // pattern.
                DateFormatter.formatDate(scheduleTime.start, DateFormats.date())
            }
        }
}
