package com.weldaza.fma.feature.book

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.weldaza.fma.core.compose.theme.BmaTheme
import com.weldaza.fma.core.domain.StaffMember
import com.weldaza.fma.feature.book.classes.BookClassFilter
import com.weldaza.fma.feature.book.classes.BookClassesFragment
import com.weldaza.fma.feature.book.classes.BookFilterViewModel
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel
import com.weldaza.fma.feature.location.presentation.viewmodel.MultiLocationSelectorViewModel
import com.weldaza.fma.feature.location.util.showMultiLocationPicker
import com.weldaza.fma.feature.location.util.showStaffFilterPicker
import com.weldaza.gethotyoga.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The Book tab: its toolbar (the studio, or how many studios the schedule shows, and the staff filter) over the
 * class schedule. The toolbar's studio opens the multi-location selector; the filter opens the staff filter sheet.
 */
class BookFragment : Fragment(R.layout.fragment_book) {
    private val viewModel by viewModel<BookViewModel>()
    internal val userViewModel by sharedViewModel<UserViewModel>()
    internal val multiLocationSelectorViewModel by sharedViewModel<MultiLocationSelectorViewModel>()
    internal val filterViewModel by sharedViewModel<BookFilterViewModel>()
    private val classFilter = BookClassFilter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (childFragmentManager.findFragmentById(R.id.book_classes_container) == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.book_classes_container, BookClassesFragment())
                .commitNow()
        }
        multiLocationSelectorViewModel.updateToolbarTitle(true, requireContext())
        requireNotNull(view.findViewById<ComposeView>(R.id.book_toolbar)).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                BmaTheme {
                    val title by multiLocationSelectorViewModel.title.collectAsState()
                    val filtersApplied by viewModel.filtersApplied.observeAsState(0)
                    BookTabToolbar(
                        locationName = title,
                        filtersApplied = filtersApplied,
                        onLocationClick = ::showLocationPicker,
                        onFilterClick = ::showFilterFromComposeToolbar,
                    )
                }
            }
        }
    }

    private fun classesFragment(): BookClassesFragment? =
        childFragmentManager.findFragmentById(R.id.book_classes_container) as? BookClassesFragment

    /** The studios the schedule shows; saving reloads it and the toolbar's title. */
    private fun showLocationPicker() {
        showMultiLocationPicker(multiLocationSelectorViewModel) {
            multiLocationSelectorViewModel.updateToolbarTitle(true, requireContext())
            classesFragment()?.reloadSchedule()
        }
    }

    private fun showFilterFromComposeToolbar() {
        val fragment = classesFragment() ?: return
        filterViewModel.fromFilters(fragment.classesViewModel.selectedDates)
        showStaffFilterPicker(filterViewModel) { staff: List<StaffMember> ->
            filterViewModel.setFilters(staff)
            BookFragmentShowFilterFromComposeToolbarClosure2x1(fragment, this).invoke(staff)
        }
    }

    /** The filters were cleared from the schedule (its empty day's "Clear filters"). */
    fun onFiltersCleared() = viewModel.onFiltersCleared()

    companion object {
        internal fun classFilterOf(fragment: BookFragment): BookClassFilter = fragment.classFilter

        internal fun locationViewModelOf(fragment: BookFragment): BookViewModel = fragment.viewModel
    }
}
