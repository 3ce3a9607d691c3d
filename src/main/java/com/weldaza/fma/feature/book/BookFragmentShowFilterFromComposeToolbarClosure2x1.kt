package com.weldaza.fma.feature.book

import app.analytics.AnalyticsConstants
import app.analytics.trackFilterSelection
import androidx.fragment.app.Fragment
import com.weldaza.fma.core.domain.StaffMember
import com.weldaza.fma.feature.book.classes.BookClassesFragment
import session.AppSession

/**
 * Applies the filter items picked in the compose toolbar to the classes list,
 * updates the selection count and reports the selection to analytics.
 */
internal class BookFragmentShowFilterFromComposeToolbarClosure2x1(
    private val fragment: Fragment,
    private val bookFragment: BookFragment
) : Function1<List<StaffMember>, Unit> {
    override fun invoke(list: List<StaffMember>) {
        val viewModel = (fragment as BookClassesFragment).classesViewModel
        val updatedFilters = BookFragment.classFilterOf(bookFragment).buildClassFilters(list, viewModel.currentFilters)
        viewModel.setClassFilters(updatedFilters)
        BookFragment.locationViewModelOf(bookFragment).updateSelection(list.size, true)
        trackFilterSelection(AnalyticsConstants.ScreenIds.schedule, AppSession.sessionInfo(), BookFragment.classFilterOf(bookFragment).primaryFilters().size, BookFragment.classFilterOf(bookFragment).secondaryFilters().size)
    }
}
