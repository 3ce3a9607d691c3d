/*
 * Hosts the class-booking schedule as a Compose screen and connects it to calendar, classes,
 * filter and user view models. Picking a date either loads that date's week or, if already loaded,
 * syncs the calendar straight away. A loaded week arrives as a Success status, which pushes the
 * weeks into the calendar and then sets ClearMessage. ClearMessage marks the status as idle, and
 * onResume turns it into ClearFilters so the schedule is reloaded with the current filters. The
 * fragment also handles the empty-day message card, the exact-alarm permission prompt and
 * navigation to class details.
 */
package com.weldaza.fma.feature.book.classes

import app.analytics.AnalyticsConstants
import app.analytics.trackDayAvailability
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.toLowerCase
import androidx.navigation.Navigation
import androidx.preference.PreferenceManager
import com.weldaza.fma.core.compose.theme.BmaTheme
import com.weldaza.fma.core.data.cache.mapper.converters.StringListTypeConverter
import com.weldaza.fma.core.domain.ClassEntity
import com.weldaza.fma.feature.book.BookFragment
import com.weldaza.fma.feature.book.BookFragmentDirections
import com.weldaza.fma.feature.common.composables.ClassCalendarViewModel
import com.weldaza.fma.feature.common.composables.MessageCardState
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel
import com.weldaza.fma.feature.location.util.showAlarmPermissionsPrompt
import com.weldaza.fma.views.fragments.BaseFragment
import com.weldaza.gethotyoga.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.android.ext.android.inject
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import com.weldaza.fma.feature.navigation.domain.interactor.ClassHistoryRecorder
import org.koin.androidx.viewmodel.ext.android.viewModel
import session.AppSession
import status.Status
import logging.Timber
import app.time.format.DateFormats
import app.time.format.DateFormatter
import java.time.LocalDate

@Suppress("MagicNumber")
class BookClassesFragment : BaseFragment() {

    /**
     * Read from the "TAB_ITEMS_ID" argument in onCreateView. It stays 0 when there are no
     * arguments, and only this class can set it.
     */
    var tabItemsId = 0L
        private set
    /**
     * Shared view models are scoped to the host activity, so user and filter state is shared with
     * other fragments. The viewModel ones belong to this fragment alone.
     */
    internal val userViewModel by sharedViewModel<UserViewModel>()
    val calendarViewModel by viewModel<ClassCalendarViewModel>()
    val classesViewModel by viewModel<BookClassesViewModel>()
    internal val filterViewModel by sharedViewModel<BookFilterViewModel>()
    internal val getSelectedLocation by inject<GetSelectedLocation>()
    internal val recordClass by inject<ClassHistoryRecorder>()

    /**
     * Uses today when no date is selected. With a next available date, both texts name it, for
     * example "check" and "go to" that day. Without one, they point to next week.
     */
    internal fun buildEmptyMessageCardState(): MessageCardState {
        val selectedDate = calendarViewModel.selectedDate.value ?: LocalDate.now()
        val nextAvailableDate = classesViewModel.findNextAvailableDate(selectedDate)
        val hasActiveFilters = filterViewModel.activeFilters().isNotEmpty()
        return MessageCardState(
            messageText = if (nextAvailableDate != null) {
                val formattedDate = DateFormatter.format(
                    nextAvailableDate,
                    DateFormats.weekdayDate()
                )
                // If the date cannot be formatted, the generic no-classes text is shown instead.
                formattedDate?.let {
                    getString(R.string.no_classes_available_check_next_date, it)
                } ?: getString(R.string.no_classes_available)
            } else {
                getString(R.string.no_classes_available_check_next_week)
            },
            primaryActionText = if (nextAvailableDate != null) {
                val formattedDate = DateFormatter.format(
                    nextAvailableDate,
                    DateFormats.shortDate()
                )
                formattedDate?.let {
                    getString(R.string.go_to_next_available_date, it)
                } ?: getString(R.string.no_classes_available)
            } else {
                getString(R.string.go_to_next_week)
            },
            primaryAction = {
                calendarViewModel.selectDate(nextAvailableDate)
                classesViewModel.setLoading(true)
                AnalyticsConstants.ScreenViews.also {
                    // Chooses the analytics screen by whether a specific date or the next week is
                    // the target.
                    val screenView = if (nextAvailableDate != null) it.goToDate else it.goToWeek
                    trackDayAvailability(
                        region = AnalyticsConstants.ScreenIds.schedule,
                        screen = screenView.screen,
                        status = AppSession.sessionId(),
                        numberOfDaysFromToday = nextAvailableDate?.let { date ->
                            val today = LocalDate.now()
                            // Computed as the difference in day of year. For example, day 103
                            // minus day 100 gives 3.
                            date.dayOfYear - today.dayOfYear
                        },
                        dayOfWeek = nextAvailableDate?.dayOfWeek?.name?.toLowerCase(Locale.current),
                    )
                }
            },
            secondaryActionText = if (hasActiveFilters) {
                // The clear-filters button text appears only while filters are active. The action
                // itself is always attached.
                getString(R.string.clear_filters)
            } else null,
            secondaryAction = { clearFilters() }
        )
    }

    /**
     * Shows the alarm permission prompt and supplies what each of its two buttons does.
     */
    internal fun goToAlarmSettings() {
        fun settingsWasOpened() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // The exact-alarm settings screen exists only from Android 12 (S), so on older
                // versions this button does nothing.
                startActivity(Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM))
            }
        }

        fun onDeclined() {
            // Writes the same preference key that updateAlarmPermissionState reads, and mirrors
            // the value into the user view model. Nothing happens if the fragment has no context.
            context?.let {
                PreferenceManager.getDefaultSharedPreferences(it).edit()
                    .putBoolean("HAS_DENIED_ALARM_PERMISSIONS_PERMANENTLY", true)
                    .apply()
                userViewModel.setHasDeniedAlarmPermissions(true)
            }
        }

        showAlarmPermissionsPrompt(
            onGoToSettingsClick = ::settingsWasOpened,
            onDenyClick = ::onDeclined
        )
    }

    /**
     * Opens class details for this class, passing its site id as a Long and the schedule region.
     */
    internal fun navigateToClassDetails(view: View, clazz: ClassEntity) {
        Navigation.findNavController(view).navigate(
            BookFragmentDirections.actionToClassDetail(
                classInstanceId = clazz.id,
                siteId = clazz.location.siteId.toLong(),
                region = AnalyticsConstants.ScreenIds.schedule,
                false,
                false
            )
        )
    }

    /**
     * selectedDates works as a cache of loaded days. A missing date starts loadWeek, whose Success
     * status syncs the calendar later. A date already loaded syncs the calendar immediately.
     */
    private fun observeSelectedDate() {
        calendarViewModel.selectedDate.observe(viewLifecycleOwner) { selectedDate ->
            if (!classesViewModel.selectedDates.containsKey(selectedDate)) {
                classesViewModel.loadWeek(selectedDate)
            } else {
                calendarViewModel.updateWeeks(classesViewModel.weeks)
                classesViewModel.selectedDateChanged(calendarViewModel.selectedDate.value)
            }
        }
    }

    private fun observeUserState() {
        userViewModel.refreshState.observe(viewLifecycleOwner) { shouldRefreshState ->
            if (shouldRefreshState) {
                classesViewModel.setLoading(true)
                userViewModel.setShouldRefresh(false)
                classesViewModel.postStatus(Status.Loading)
                classesViewModel.loadWeek(calendarViewModel.selectedDate.value)
            }
        }
    }

    /**
     * Runs on every resume, so a permission granted in system settings is picked up on return.
     */
    private fun updateAlarmPermissionState() {
        context?.let { context ->
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

            // The && stops canScheduleExactAlarms, which exists only from Android 12, from being
            // called on older versions. Those versions report false.
            userViewModel.setCanScheduleExactAlarms(
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && alarmManager.canScheduleExactAlarms()
            )

            val hasDenied = PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("HAS_DENIED_ALARM_PERMISSIONS_PERMANENTLY", false)

            userViewModel.setHasDeniedAlarmPermissions(hasDenied)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        tabItemsId = arguments?.getLong("TAB_ITEMS_ID") ?: 0L

        // Weeks are initialised before the observers are attached, so the first selected-date
        // emission has weeks to work with.
        calendarViewModel.initializeWeeks()
        classesViewModel.setProgramIds(
            arguments?.getString("ScheduleMainAbstract.ARG_PROGRAM_IDS")?.let {
                StringListTypeConverter().fromString(it)
            }
        )

        observeUserState()
        observeSelectedDate()

        classesViewModel.status.observe(viewLifecycleOwner) { status ->
            when (status) {
                is Status.Loading,
                is Status.ClearMessage -> Unit
                is Status.Success -> {
                    // Weeks and selected date are synced before ClearMessage is set. This keeps a
                    // consumed Success from being handled again, and lets onResume see that the
                    // screen is idle.
                    calendarViewModel.updateWeeks(classesViewModel.weeks)
                    classesViewModel.selectedDateChanged(calendarViewModel.selectedDate.value)
                    classesViewModel.setStatus(Status.ClearMessage)
                }
                is Status.Message -> {
                    Timber.e("BookClassesFragment error - ${status.message}")
                    // Only a message containing "No network when fetching" gets the
                    // network-unavailable text. Any other message, or a null one, gets the generic
                    // error.
                    val errorMessage = if (status.message?.contains("No network when fetching") == true) {
                        getString(R.string.generic_error_message_network_unavailable)
                    } else {
                        getString(R.string.generic_error_message)
                    }
                    Toast.makeText(
                        context,
                        errorMessage,
                        Toast.LENGTH_SHORT
                    ).show()
                    classesViewModel.setStatus(Status.ClearMessage)
                }
                is Status.ClearFilters -> {
                    // Reloads the classes with filters built from the current filters and the
                    // dates already loaded.
                    classesViewModel.loadFilters(
                        filterViewModel.fromFilters(
                            dates = classesViewModel.selectedDates
                        )
                    )
                }
            }
        }

        return ComposeView(requireContext()).apply {
            // The composition is disposed together with the fragment's view, not when the
            // ComposeView is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                BmaTheme { BookClassesScreen(this@BookClassesFragment) }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Only an idle status is changed to ClearFilters. The status observer then reloads with
        // filters, so a load still in progress is not interrupted.
        if (classesViewModel.status.value is Status.ClearMessage) {
            classesViewModel.setStatus(Status.ClearFilters)
        }

        updateAlarmPermissionState()
    }

    /** Loads the selected week again, as the studios it shows changed. */
    fun reloadSchedule() {
        classesViewModel.reload(calendarViewModel.selectedDate.value)
    }

    internal fun clearFilters() {
        // Filters are emptied first, so fromFilters builds the reload from an empty filter list.
        // The parent is notified only when it is a BookFragment.
        filterViewModel.setFilters(emptyList())
        (parentFragment as? BookFragment)?.onFiltersCleared()
        classesViewModel.loadFilters(
            filterViewModel.fromFilters(
                dates = classesViewModel.selectedDates
            )
        )
    }

    companion object
}
