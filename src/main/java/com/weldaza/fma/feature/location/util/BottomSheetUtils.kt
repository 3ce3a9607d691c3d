/*
 * Shows Compose bottom sheets and dialogs over an Android screen by attaching a new ComposeView to
 * the activity's android.R.id.content container. Each public helper picks a sheet composable and
 * wires its buttons, passing a content lambda that receives a dismiss callback. showAsBottomSheet
 * and showActivityBottomSheet go through addContentToView into BottomSheetWrapper, which opens the
 * sheet after a short delay and, once the sheet is back to Hidden, removes the ComposeView and
 * calls the dismiss listener. showAsDialog follows a parallel path through addDialogToView.
 * Several helpers record metrics or analytics events before the sheet is shown.
 */
package com.weldaza.fma.feature.location.util

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.fragment.app.Fragment
import com.weldaza.fma.core.compose.theme.BmaTheme
import com.weldaza.fma.core.domain.StaffMember
import com.weldaza.fma.core.feature.analytics.metrics.AdditionalValuesKeys
import com.weldaza.fma.core.feature.analytics.metrics.MetricsName
import com.weldaza.fma.core.flags.DevelopmentFlags
import com.weldaza.fma.feature.book.BookingSuccessBottomSheet
import com.weldaza.fma.feature.book.BookingSuccessBottomSheetState
import com.weldaza.fma.feature.book.BookingSuccessShareableBottomSheet
import com.weldaza.fma.feature.book.BookingSuccessType
import com.weldaza.fma.feature.book.FilterView
import com.weldaza.fma.feature.book.StaffFilterData
import com.weldaza.fma.feature.book.appointment.presentation.viewmodel.AppointmentFilterViewModel
import com.weldaza.fma.feature.book.classes.BookFilterViewModel
import com.weldaza.fma.feature.location.LocationQuickPickerMultiModeView
import com.weldaza.fma.feature.location.LocationQuickPickerView
import com.weldaza.fma.feature.location.MultiLocationSelectorView
import com.weldaza.fma.feature.location.LocationPermissionBottomSheet
import com.weldaza.fma.feature.location.OutsideRadiusBottomSheet
import com.weldaza.fma.feature.location.RequestAlarmPermissionBottomSheet
import com.weldaza.fma.feature.location.presentation.viewmodel.LocationQuickPickerViewModel
import com.weldaza.fma.feature.location.presentation.viewmodel.MultiLocationSelectorViewModel
import com.weldaza.fma.feature.milestones.presentation.components.MilestoneComponent
import com.weldaza.fma.feature.milestones.ui.MilestoneDetailsView
import com.weldaza.fma.feature.authentication.domain.interactor.FeatureFlag
import com.weldaza.fma.feature.buy.CategoriesFragment
import com.weldaza.fma.feature.book.BookFragment
import com.weldaza.fma.feature.home.presentation.HomeFragment
import com.weldaza.fma.feature.navigation.MoreFragment
import com.weldaza.fma.feature.notifications.presentation.NotificationReminderView
import com.weldaza.fma.feature.video.VideoCategoriesFragment
import com.weldaza.fma.util.PermissionUtils
import com.mindbodyonline.lumber.breadcrumb.NewRelicLog.BreadcrumbType
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import milestones.Milestone
import app.analytics.trackCheckoutEventMetric
import app.analytics.trackFavoriteGymEvent
import app.analytics.trackMultiLocationEvent
import app.analytics.AnalyticsConstants.EventLabels
import app.analytics.AnalyticsConstants.ScreenIds
import app.analytics.AnalyticsConstants.ScreenViews
import app.metrics.MetricsCache
import logging.AppLogger

/**
 * Shows the location-permission sheet. onDismiss runs only after the sheet has fully hidden and
 * its view is removed, while tapping settings does not close the sheet by itself.
 */
fun Fragment.showLocationPermissionsPrompt(
    onGoToSettingsClick: () -> Unit = {},
    onDismiss: () -> Unit = {}
) {
    // The sheet's own dismiss button gets dismissCallback, which animates the hide; the wrapper
    // then calls onDismiss once the sheet reaches Hidden.
    showAsBottomSheet(onBottomSheetDismiss = onDismiss) { dismissCallback ->
        LocationPermissionBottomSheet(onGoToSettingsClick = onGoToSettingsClick, onDismissClick = dismissCallback)
    }
}

/** The "too far from the studio to check in" notice. */
fun showCheckInRadiusSheet(fragment: Fragment) {
    // Passes no dismiss listener, so nothing runs after this sheet closes.
    fragment.showAsBottomSheet { dismissCallback ->
        OutsideRadiusBottomSheet(onDismissClick = dismissCallback)
    }
}

/**
 * Both buttons start hiding the sheet before running the caller's action. The hide runs in a
 * coroutine, so the caller's action begins while the sheet is still animating out.
 */
fun Fragment.showAlarmPermissionsPrompt(onGoToSettingsClick: () -> Unit, onDenyClick: () -> Unit) {
    showAsBottomSheet { dismissCallback ->
        RequestAlarmPermissionBottomSheet(
            onGoToSettingsClick = {
                dismissCallback()
                onGoToSettingsClick()
            },
            onDenyClick = {
                dismissCallback()
                onDenyClick()
            }
        )
    }
}

/**
 * Helper method to add content to a view group and manage its lifecycle.
 *
 * @param viewGroup The parent view group to add the content to
 * @param content The composable content to be displayed
 * @param onBottomSheetDismiss Callback to be called when the bottom sheet is dismissed
 */
private fun addContentToView(
    viewGroup: ViewGroup,
    content: @Composable ((() -> Unit) -> Unit),
    onBottomSheetDismiss: () -> Unit = {}
) {
    // Create a new ComposeView to hold our composable content
    val composeView = ComposeView(viewGroup.context)

    // Set the content of the ComposeView using the BottomSheetWrapper function
    composeView.setContent {
        // The wrapper receives composeView itself so it can detach that view from viewGroup once
        // the sheet has closed.
        BottomSheetWrapper(viewGroup, composeView, content, onBottomSheetDismiss)
    }

    // Add the ComposeView to the view group
    viewGroup.addView(composeView)
}

/**
 * Opens this app's notification settings screen. The reminder is dismissed before the settings
 * activity is started.
 */
fun Activity.showNotificationReminder() {
    showActivityBottomSheet { dismissCallback ->
        NotificationReminderView(
            onGoToSettingsClick = {
                val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                    // The qualified receiver makes it explicit that the Activity's package name is
                    // used, because inside apply the receiver is the Intent.
                    putExtra(Settings.EXTRA_APP_PACKAGE, this@showNotificationReminder.packageName)
                }
                dismissCallback()
                startActivity(intent)
            },
            onDismiss = dismissCallback
        )
    }
}



/**
 * Activity version of the milestone sheet. Share leaves the sheet open, while booking another
 * class hides it first and then calls the caller.
 */
fun Activity.showClassCountMilestoneDetails(milestone: Milestone, onShareClick: () -> Unit, onBookAnotherClass: () -> Unit) {
    showActivityBottomSheet { dismissCallback ->
        MilestoneDetailsView(
            milestone = milestone,
            onShareClick = onShareClick,
            onBookAnotherClass = {
                dismissCallback()
                onBookAnotherClass()
            },
            onCloseClick = dismissCallback
        )
    }
}



/**
 * Staff filter for appointments, built from sortedStaffList(). Cancel only hides the sheet, and a
 * change hides it and then forwards the chosen staff list.
 */
fun Fragment.showAppointmentFilterPicker(
    filterViewModel: AppointmentFilterViewModel,
    onFilterChanged: (List<StaffMember>) -> Unit
) {
    showAsBottomSheet { dismissCallback ->
        FilterView(
            data = StaffFilterData(
                fullStaffList = filterViewModel.sortedStaffList(),
                selectedStaff = filterViewModel.selectedStaff()
            ),
            onFilterCanceled = {
                dismissCallback()
            },
            onFilterChanged = {
                dismissCallback()
                onFilterChanged(it)
            }
        )
    }
}

/**
 * The dismiss callback is ignored, so DefaultBottomSheet can only be closed by the wrapper's back
 * handling or by the sheet layout's own gestures.
 */
fun Fragment.showDefaultBottomSheet() = showAsBottomSheet(
    content = {
        DefaultBottomSheet()
    }
)

/**
 * Same flow as showAppointmentFilterPicker, but the full list comes from
 * BookFilterViewModel.staffList() and is used in the order it is returned.
 */
fun Fragment.showStaffFilterPicker(
    filterViewModel: BookFilterViewModel,
    onFilterChanged: (List<StaffMember>) -> Unit
) {
    showAsBottomSheet { dismissCallback ->
        FilterView(
            data = StaffFilterData(
                fullStaffList = filterViewModel.staffList(),
                selectedStaff = filterViewModel.selectedStaff()
            ),
            onFilterCanceled = {
                dismissCallback()
            },
            onFilterChanged = {
                dismissCallback()
                onFilterChanged(it)
            }
        )
    }
}


/**
 * Adds content straight onto the root view, with no sheet state, back handling or removal step.
 * The content gets a dismiss callback that does nothing.
 */
fun Fragment.justShow(content: @Composable (() -> Unit) -> Unit) {
    // The fragment must have a view here, because a null view makes this cast throw.
    val viewGroup = this.view?.rootView as ViewGroup
    val composeView = ComposeView(viewGroup.context)

    composeView.setContent {
        // The empty lambda is the dismiss callback, so calling it inside content has no effect.
        content {  }
    }

    // The view is added to the window's root view rather than to the fragment's own layout.
    viewGroup.addView(composeView)
}

/**
 * Hosts the sheet in the activity's content container, so it covers the whole activity and not
 * just the fragment. requireActivity() throws if the fragment is not attached.
 */
fun Fragment.showAsBottomSheet(onBottomSheetDismiss: () -> Unit = {}, content: @Composable ((() -> Unit) -> Unit)) {
    addContentToView(requireActivity().findViewById<View>(android.R.id.content) as ViewGroup, content, onBottomSheetDismiss)
}

fun Activity.showActivityBottomSheet(content: @Composable ((() -> Unit) -> Unit)) {
    // Activity version with no dismiss listener; closing the sheet only removes its view.
    addContentToView(this.findViewById<View>(android.R.id.content) as ViewGroup, content)
}

/** The milestone sheet of [fragment]'s screen (Home's milestone event). */
fun showMilestoneSheet(fragment: Fragment, milestone: Milestone, onShareClick: () -> Unit, onBookAnotherClass: () -> Unit) =
    fragment.showClassCountMilestoneDetails(milestone, onShareClick, onBookAnotherClass)

/**
 * Fragment version of the milestone sheet that can also show a share dialog. The remembered
 * nullable Milestone controls that dialog: share sets it, and dismissing the dialog sets it back
 * to null.
 */
fun Fragment.showClassCountMilestoneDetails(milestone: Milestone, onShareClick: () -> Unit, onBookAnotherClass: () -> Unit) {
    showAsBottomSheet { dismissCallback ->
        var isMilestoneDialogVisible by remember {
            // Starts as null, so no dialog is shown until share is tapped.
            mutableStateOf<Milestone?>(null)
        }
        // Booking another class hides the sheet before calling the caller. Close only hides the
        // sheet.
        MilestoneDetailsView(
            milestone = milestone,
            onShareClick = {
                isMilestoneDialogVisible = milestone
                onShareClick()
            },
            onBookAnotherClass = {
                dismissCallback()
                onBookAnotherClass()
            },
            onCloseClick = dismissCallback
        )

        // The dialog is shown only while the state holds a milestone whose isVisible is true. If
        // isVisible is false, nothing is shown even though the state stays set.
        isMilestoneDialogVisible?.let { milestoneToDisplay  ->
            if (milestoneToDisplay.isVisible) {
                // The component's config is built from the function's milestone parameter, which
                // is the same object stored in the state.
                val milestoneDialogComponent = MilestoneComponent.rememberComponent(
                    MilestoneComponent.configFor(milestone)
                )

                // A back press or an outside tap clears the state, which removes the Dialog on the
                // next recomposition.
                Dialog(
                    onDismissRequest = { isMilestoneDialogVisible = null },
                    content = {
                        milestoneDialogComponent.Compose()
                    },
                )
            }
        }
    }
}

/**
 * Closes any running checkout metric and then shows the booking-success sheet. onDismiss runs
 * after the sheet has fully hidden.
 */
fun Fragment.showBookingConfirmation(
    state: BookingSuccessBottomSheetState,
    onShareClick: () -> Unit = {},
    onAddToCalendarClick: () -> Unit = {},
    onDismiss: () -> Unit = {},
) {
    // Metrics work runs only when this development flag is enabled.
    if (DevelopmentFlags.PERFORMANCE_METRICS_INTRODUCTION.isEnabled) {
        // Close a running checkout metric as a successful one
        val checkoutStandardMetricName = MetricsName.CHECKOUT_STANDARD
        // Stops the metric only if one is running, so a booking with no open checkout metric
        // records nothing.
        if (MetricsCache.hasMetric(checkoutStandardMetricName)) {
            // stopMetric can return null, and the safe calls below skip marking and tracking in
            // that case.
            val checkoutStandardMetric = MetricsCache.stopMetric(System.currentTimeMillis(), checkoutStandardMetricName)
            // Marks the stopped checkout as successful before it is sent.
            checkoutStandardMetric?.putAdditionalData(AdditionalValuesKeys.IS_SUCCESS.value(), true)
            checkoutStandardMetric?.let { trackCheckoutEventMetric(checkoutStandardMetricName, it) }
        }
    }

    showAsBottomSheet(onBottomSheetDismiss = onDismiss) { dismissCallback ->
        if (state.type is BookingSuccessType.Shareable && state.hideAddToCalendar) {
            // Chosen only when the type is Shareable and hideAddToCalendar is true. For example, a
            // Shareable type with hideAddToCalendar false falls through to the standard sheet,
            // which never uses onShareClick.
            BookingSuccessShareableBottomSheet(
                state = state,
                onShareClick = onShareClick,
                onAddToCalendarClick = onAddToCalendarClick,
                onCloseClick = dismissCallback
            )
        } else {
            // Standard confirmation. Add to calendar leaves the sheet open, and only close hides
            // it.
            BookingSuccessBottomSheet(
                state = state,
                onAddToCalendarClick = {
                    onAddToCalendarClick()
                },
                onCloseClick = dismissCallback
            )
        }
    }
}

/**
 * Shows content in a Compose Dialog hosted in the activity's content container, instead of in a
 * bottom sheet.
 */
fun Fragment.showAsDialog(onDialogDismiss: () -> Unit = {}, content: @Composable ((() -> Unit) -> Unit)) {
    addDialogToView(requireActivity().findViewById<View>(android.R.id.content) as ViewGroup, content, onDialogDismiss)
}

/**
 * Hosts a Dialog in a new ComposeView with two ways to close it. A system dismiss request calls
 * onDialogDismiss and hides the Dialog. The content's own dismiss callback removes the ComposeView
 * without calling onDialogDismiss.
 */
private fun addDialogToView(viewGroup: ViewGroup, content: @Composable (() -> Unit) -> Unit, onDialogDismiss: () -> Unit) {
    val composeView = ComposeView(viewGroup.context)
    composeView.setContent {
        val scope = rememberCoroutineScope()
        var isSheetOpened by remember {
            // Starts true, so the Dialog appears on the first composition without any delay.
            mutableStateOf(true)
        }
        if (isSheetOpened) {
            Dialog(
                onDismissRequest = {
                    onDialogDismiss()
                    isSheetOpened = false
                },
                content = {
                    content {
                        // Removing the ComposeView detaches the Dialog's host, which closes the
                        // Dialog along with it.
                        scope.launch {
                            viewGroup.removeView(composeView)
                            isSheetOpened = false
                        }
                    }
                },
            )
        }
    }
    // The composition starts once the view is attached, so the Dialog appears after this call.
    viewGroup.addView(composeView)
}


/**
 * Records a screen-view event, refreshes the view model and then shows a sheet that follows the
 * view model's state flow. Save records the selection, hides the sheet and calls onComplete.
 */
fun Fragment.showMultiLocationPicker(
    viewModel: MultiLocationSelectorViewModel,
    onViewAllLocations: () -> Unit = {},
    onComplete: () -> Unit = {},
) {
    val screenId = ScreenIds.schedule

    // numberOfLocations adds up the items across all categories. For example, categories holding 3
    // and 2 items report 5.
    trackMultiLocationEvent(
        screenName = EventLabels.selectMultiLocation,
        eventType = BreadcrumbType.SCREEN_VIEW,
        screenId = screenId,
        screenView = ScreenViews.selectMultiLocation,
        numberOfLocations = viewModel.state.value.categorizedList.sumOf { it.items.size },
        favoriteLocationCount = viewModel.selectedCount,
        isNotificationEnabled = this.context?.let { PermissionUtils.hasNotificationPermission(it) }
    )
    // Refresh runs after the screen-view event, so that event reports the counts from the state
    // held before the refresh.
    viewModel.refresh()

    showAsBottomSheet { dismissCallback ->

        val uiState by viewModel.state.collectAsState()

        // A checked change toggles the selection first, so the event that follows reports the
        // counts after the toggle. View all hides the sheet, records an event and then calls
        // onViewAllLocations.
        MultiLocationSelectorView(
            onDismiss = {
                dismissCallback()
            },
            onViewAllLocationsClick = {
                dismissCallback()
                trackMultiLocationEvent(
                    screenName = EventLabels.selectMultiLocation,
                    eventType = BreadcrumbType.SINGLE_ACTION,
                    screenId = screenId,
                    isNotificationEnabled = context?.let { PermissionUtils.hasNotificationPermission(it) }
                )
                onViewAllLocations()
            },
            onCheckedChanged = {
                viewModel.toggleSelection(it)
                trackMultiLocationEvent(
                    screenName = EventLabels.selectMultiLocation,
                    eventType = BreadcrumbType.SINGLE_ACTION,
                    screenId = screenId,
                    numberOfLocations = viewModel.state.value.categorizedList.sumOf { it.items.size },
                    favoriteLocationCount = viewModel.selectedCount
                )
            },
            onFavoriteClick = viewModel::favoriteLocation,
            onSaveClick = {
                viewModel.trackSelectionEvent()
                dismissCallback()
                onComplete()
            },
            viewState = uiState,
        )
    }
}


/**
 * Quick location picker. screenId comes from the calling fragment's type, and any fragment not
 * listed reports the literal "Not defined".
 */
fun Fragment.showLocationQuickPicker(viewModel: LocationQuickPickerViewModel, onComplete: () -> Unit = {}) {
    val screenId: String = when (this) {
        is HomeFragment -> ScreenIds.home
        is BookFragment -> ScreenIds.schedule
        is MoreFragment -> ScreenIds.more
        is CategoriesFragment -> ScreenIds.buy
        is VideoCategoriesFragment -> ScreenIds.video
        else -> "Not defined"
    }

    // Records the screen view using the counts the view model holds before onScreenShown() is
    // called.
    trackFavoriteGymEvent(
        screenName = EventLabels.selectLocation,
        eventType = BreadcrumbType.SCREEN_VIEW,
        screenId = screenId,
        screenView = ScreenViews.selectLocationQuickView,
        numberOfLocations = viewModel.getLocationCount(),
        favoriteLocationCount = viewModel.favoriteCount(),
        isNotificationEnabled = this.context?.let { PermissionUtils.hasNotificationPermission(it) }
    )
    // Called after tracking and before the sheet is built.
    viewModel.onScreenShown()

    showAsBottomSheet { dismissCallback ->

        if (FeatureFlag()) {
            // Used when FeatureFlag() returns true. This path reads a state flow, and an item
            // click records an event, hides the sheet, switches to the item's id and calls
            // onComplete. View all only hides the sheet and records an event.
            val uiState by viewModel.uiState.collectAsState()

            LocationQuickPickerMultiModeView(
                onDismiss = { dismissCallback() },
                viewState = uiState,
                onViewAllLocationsClick = {
                    dismissCallback()
                    trackFavoriteGymEvent(
                        screenName = EventLabels.selectLocation,
                        eventType = BreadcrumbType.SINGLE_ACTION,
                        screenId = screenId,
                        isNotificationEnabled = context?.let { PermissionUtils.hasNotificationPermission(it) }
                    )
                },
                onFavoriteClick = {
                    viewModel.favoriteLocation(it)
                    trackFavoriteGymEvent(
                        screenName = EventLabels.selectLocation,
                        eventType = BreadcrumbType.SINGLE_ACTION,
                        screenId = screenId,
                        numberOfLocations = viewModel.getLocationCount(),
                        favoriteLocationCount = viewModel.favoriteCount()
                    )
                },
                onItemClick = {
                    trackFavoriteGymEvent(
                        screenName = EventLabels.selectLocation,
                        eventType = BreadcrumbType.SINGLE_ACTION,
                        screenId = screenId,
                        numberOfLocations = viewModel.getLocationCount(),
                        favoriteLocationCount = viewModel.favoriteCount(),
                        isNotificationEnabled = context?.let { PermissionUtils.hasNotificationPermission(it) }
                    )
                    dismissCallback()
                    viewModel.changeLocation(it.id)
                    onComplete()
                }
            )
        } else {
            // Older path built on LiveData. Until the first value arrives, the view sees an empty
            // list, not loading, and selected id 0L.
            val gyms = viewModel.locations.observeAsState(listOf())
            val isLoading = viewModel.isLoading.observeAsState(false)
            // Only the current value is read, so a new location id recomposes this content and
            // passes the new id down.
            val selectedLocationId = viewModel.locationId.observeAsState(0L).value

            // A change switches the location immediately and reports a favorite count of 1. Save
            // switches to the given id again, then hides the sheet and calls onComplete.
            LocationQuickPickerView(
                gyms = gyms,
                isLoading = isLoading,
                selectedGymId = selectedLocationId,
                selectButtonHandler = {
                    dismissCallback()
                    trackFavoriteGymEvent(
                        screenName = EventLabels.selectLocation,
                        eventType = BreadcrumbType.SINGLE_ACTION,
                        screenId = screenId,
                        isNotificationEnabled = context?.let { PermissionUtils.hasNotificationPermission(it) }
                    )
                },
                onChangeCallback = { longSelectedLocationId ->
                    viewModel.changeLocation(longSelectedLocationId)
                    trackFavoriteGymEvent(
                        screenName = EventLabels.selectLocation,
                        eventType = BreadcrumbType.SINGLE_ACTION,
                        screenId = screenId,
                        numberOfLocations = viewModel.getLocationCount(),
                        favoriteLocationCount = 1
                    )
                },
                onFavoriteClick = viewModel::favoriteLocation,
                saveButtonHandler = { locationId ->
                    trackFavoriteGymEvent(
                        screenName = EventLabels.selectLocation,
                        eventType = BreadcrumbType.SINGLE_ACTION,
                        screenId = screenId,
                        numberOfLocations = viewModel.getLocationCount(),
                        favoriteLocationCount = 1,
                        isNotificationEnabled = context?.let { PermissionUtils.hasNotificationPermission(it) }
                    )
                    viewModel.changeLocation(locationId)
                    dismissCallback()
                    onComplete()
                })
        }
    }
}

/**
 * Runs the sheet's lifecycle. isSheetOpened tells the first Hidden state apart from the Hidden
 * state reached after closing. Trace: first composition is Hidden with the flag false, so it waits
 * 100 ms, sets the flag and shows. Expanded is only logged. A later Hidden with the flag true
 * removes the view and calls onDismiss.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun BottomSheetWrapper(
    viewGroup: ViewGroup,
    composeView: ComposeView,
    content: @Composable ((() -> Unit) -> Unit),
    onDismiss: () -> Unit = {}

) {
    // The container's class name is used as the log tag for state changes.
    val tag = viewGroup.javaClass.simpleName
    val scope = rememberCoroutineScope()
    // skipHalfExpanded makes show() go straight to fully expanded.
    val bottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )

    var isSheetOpened by remember {
        mutableStateOf(false)
    }

    BmaTheme {
        // The layout's main content is empty, so only the sheet and its scrim are drawn over the
        // existing views.
        ModalBottomSheetLayout(
            sheetContent = {
                content {
                    // Dismiss only animates the hide. Removing the view and calling onDismiss
                    // happen later, in the effect below, once the sheet reaches Hidden.
                    scope.launch {
                        bottomSheetState.hide()
                    }
                }
            },
            sheetState = bottomSheetState,
            sheetShape = RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp),
            content = { },
        )
    }

    // Intercepts back presses for as long as this view is composed, and hides the sheet instead of
    // letting the press reach the activity.
    BackHandler {
        scope.launch {
            bottomSheetState.hide()
        }
    }

    // Keyed on currentValue, so the effect restarts on each settled sheet state.
    LaunchedEffect(bottomSheetState.currentValue) {
        when (bottomSheetState.currentValue) {
            ModalBottomSheetValue.Hidden -> {
                if (isSheetOpened) {
                    // remove ComposeView from its parent when the bottom sheet is closed
                    viewGroup.removeView(composeView)
                    // onDismiss runs only here, after the view has been removed.
                    onDismiss()
                    // Returns early so the sheet is not shown again after it has been closed.
                    return@LaunchedEffect
                } else {
                    // adding some delay to open BottomSheet
                    delay(100)
                }

                // The flag is set before show(), so the next Hidden state counts as a close and
                // not as the initial state.
                isSheetOpened = true
                bottomSheetState.show()
            }
            else -> AppLogger.log(tag, "Bottom sheet ${bottomSheetState.currentValue} state")
        }
    }
}
