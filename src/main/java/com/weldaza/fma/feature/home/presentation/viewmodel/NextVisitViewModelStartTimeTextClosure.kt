/*
 * Gives the start time of a visit as text, or null when the visit has no set time.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import com.weldaza.fma.core.domain.ScheduleTime
import com.weldaza.fma.feature.home.presentation.NextVisitState
import app.time.format.DateFormatter
import app.time.format.DateFormats

internal object NextVisitViewModelStartTimeTextClosure : (NextVisitState) -> String? {
    /**
     * An all-day visit yields null, since it carries only a date; a timed visit formats start with
     * DateFormats.time().
     */
    override fun invoke(nextVisit: NextVisitState): String? =
        when (val scheduleTime = nextVisit.scheduleTime) {
            is ScheduleTime.AllDay -> null
            is ScheduleTime.ClassTimeScheduled ->
                DateFormatter.formatTime(scheduleTime.start, DateFormats.time())
        }
}
