/*
 * Stores the picked week index and date in the calendar view model and turns on loading in the
 * classes view model.
 */
package com.weldaza.fma.feature.book.classes

import app.analytics.AnalyticsConstants
import java.time.LocalDate

/** Handles a date picked in the week pager. */
internal class BookClassesFragmentOnCreateViewClosure4x1x1x1x1x1x2(
    private val fragment: BookClassesFragment
) : Function2<Int, LocalDate, Unit> {
    override fun invoke(week: Int, date: LocalDate) {
        fragment.calendarViewModel.selectedWeekIndex = week
        fragment.calendarViewModel.setSelectedDate(date)
        fragment.classesViewModel.setLoading(true)
        // Logged last, tagged with the schedule screen id.
        fragment.calendarViewModel.trackDateSelection(
            AnalyticsConstants.ScreenIds.schedule,
            date
        )
    }
}
