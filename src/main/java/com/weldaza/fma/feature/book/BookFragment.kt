package com.weldaza.fma.feature.book

import android.app.DatePickerDialog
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
import com.weldaza.fma.core.domain.Contract
import com.weldaza.fma.views.fragments.BaseScheduleFragment
import com.weldaza.fma.views.fragments.ClassScheduleFragment
import androidx.navigation.fragment.findNavController
import com.weldaza.fma.feature.book.classes.BookClassFilter
import com.weldaza.fma.feature.book.classes.BookClassesFragment
import com.weldaza.fma.feature.book.classes.BookFilterViewModel
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel
import com.weldaza.fma.feature.location.presentation.viewmodel.LocationQuickPickerViewModel
import com.weldaza.fma.feature.location.presentation.viewmodel.MultiLocationSelectorViewModel
import com.weldaza.fma.feature.navigation.BottomNavigationViewModel
import locationpicker.LocationPickerEvent
import com.weldaza.fma.feature.location.util.showMultiLocationPicker
import com.weldaza.fma.feature.location.util.showLocationQuickPicker
import com.weldaza.fma.feature.location.util.showStaffFilterPicker
import com.weldaza.gethotyoga.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.weldaza.fma.util.getStartOfWeek
import java.time.LocalDate
import java.time.ZoneId

/**
 * The Book tab: its toolbar (the studio, or how many studios the schedule shows, and the staff filter) and the site's
 * tabs over the class schedule, an appointment tab's appointment types or a course tab's class schedules. The
 * toolbar's studio opens the multi-location selector; the filter opens the staff filter sheet.
 */
class BookFragment : Fragment(R.layout.fragment_book) {
    private val viewModel by viewModel<BookViewModel>()
    internal val userViewModel by sharedViewModel<UserViewModel>()
    internal val multiLocationSelectorViewModel by sharedViewModel<MultiLocationSelectorViewModel>()
    internal val filterViewModel by sharedViewModel<BookFilterViewModel>()
    internal val bottomNavigationViewModel by sharedViewModel<BottomNavigationViewModel>()
    internal val locationQuickPickerViewModel by sharedViewModel<LocationQuickPickerViewModel>()
    private val classFilter = BookClassFilter()
    private var shownProgramIds: List<Int> = emptyList()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (childFragmentManager.findFragmentById(R.id.book_classes_container) == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.book_classes_container, BookClassesFragment())
                .commitNow()
        }
        multiLocationSelectorViewModel.updateToolbarTitle(true, requireContext())
        // A studio chosen in the quick picker (here or on another tab): the title and the schedule follow it
        locationQuickPickerViewModel.events.observe(viewLifecycleOwner) { event ->
            if (event !is LocationPickerEvent.Error) {
                multiLocationSelectorViewModel.updateToolbarTitle(true, requireContext())
                classesFragment()?.reloadSchedule()
            }
        }
        bindTabs(view)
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
                        onCalendarClick = ::showDatePicker,
                        onFilterClick = ::showFilterFromComposeToolbar,
                    )
                }
            }
        }
    }

    /** The site's tabs (shown when there are several): the class schedule, an appointment tab's types or a course tab's list. */
    private fun bindTabs(view: View) {
        requireNotNull(view.findViewById<ComposeView>(R.id.book_tabs)).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                BmaTheme {
                    val tabs by viewModel.tabs.observeAsState(emptyList())
                    val selected by viewModel.selectedTab.observeAsState()
                    if (tabs.size > 1) BookTabs(tabs, selected, viewModel::selectTab)
                }
            }
        }
        val appointmentTypes = requireNotNull(view.findViewById<ComposeView>(R.id.book_appointment_types)).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                BmaTheme {
                    val sessionTypes by viewModel.sessionTypes.observeAsState(emptyList())
                    AppointmentTypesList(sessionTypes) { sessionType ->
                        findNavController().navigate(BookFragmentDirections.actionToAppointmentBookableItems(sessionType))
                    }
                }
            }
        }
        val classes = view.requireViewById<View>(R.id.book_classes_container)
        val courses = view.requireViewById<View>(R.id.book_schedule_container)
        viewModel.selectedTab.observe(viewLifecycleOwner) { tab ->
            appointmentTypes.visibility = if (tab is Contract.AppointmentTab) View.VISIBLE else View.GONE
            courses.visibility = if (tab is Contract.EnrollmentTab) View.VISIBLE else View.GONE
            classes.visibility = if (tab is Contract.AppointmentTab || tab is Contract.EnrollmentTab) View.GONE else View.VISIBLE
            if (tab is Contract.ReservationTab) showPrograms(tab.programIds)
            if (tab is Contract.EnrollmentTab) showCourses(tab)
        }
    }

    /** A course tab: the class schedules of its programs from today on. */
    private fun showCourses(tab: Contract.EnrollmentTab) {
        childFragmentManager.beginTransaction()
            .replace(R.id.book_schedule_container, ClassScheduleFragment().apply {
                arguments = Bundle().apply { putString(BaseScheduleFragment.ARG_PROGRAM_IDS, tab.programIds.joinToString(",")) }
            })
            .commit()
    }

    /** A class tab shows the classes of its programs (all when it names none). */
    private fun showPrograms(programIds: List<Int>) {
        if (programIds == shownProgramIds) return
        shownProgramIds = programIds
        val classes = classesFragment() ?: return
        classes.classesViewModel.setProgramIds(programIds.takeIf { it.isNotEmpty() })
        classes.reloadSchedule()
    }

    private fun classesFragment(): BookClassesFragment? =
        childFragmentManager.findFragmentById(R.id.book_classes_container) as? BookClassesFragment

    /**
     * The studios the schedule shows; saving reloads it and the toolbar's title. "View all locations" opens the quick
     * picker of every studio, where the member switches studio (its events reload the schedule, above).
     */
    private fun showLocationPicker() {
        showMultiLocationPicker(multiLocationSelectorViewModel, onViewAllLocations = {
            showLocationQuickPicker(locationQuickPickerViewModel)
        }) {
            multiLocationSelectorViewModel.updateToolbarTitle(true, requireContext())
            classesFragment()?.reloadSchedule()
        }
    }

    /** Picks the schedule's day from a calendar, from today to the last week the week strip holds. */
    private fun showDatePicker() {
        val calendar = classesFragment()?.calendarViewModel ?: return
        val selected = calendar.selectedDate.value ?: LocalDate.now()
        DatePickerDialog(requireContext(), { _, year, month, day ->
            calendar.selectDate(LocalDate.of(year, month + 1, day))
        }, selected.year, selected.monthValue - 1, selected.dayOfMonth).apply {
            val today = LocalDate.now()
            datePicker.minDate = today.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
            datePicker.maxDate = today.getStartOfWeek().plusWeeks(WEEKS_SHOWN).minusDays(1)
                .atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
        }.show()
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
        /** The weeks of the week strip (ClassCalendarViewModel's list). */
        private const val WEEKS_SHOWN = 52L

        internal fun classFilterOf(fragment: BookFragment): BookClassFilter = fragment.classFilter

        internal fun locationViewModelOf(fragment: BookFragment): BookViewModel = fragment.viewModel
    }
}
