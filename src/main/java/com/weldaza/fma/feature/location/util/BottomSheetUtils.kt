package com.weldaza.fma.feature.location.util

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
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import com.weldaza.fma.core.compose.theme.BmaTheme
import com.weldaza.fma.core.domain.StaffMember
import com.weldaza.fma.feature.book.FilterView
import com.weldaza.fma.feature.book.StaffFilterData
import com.weldaza.fma.feature.book.classes.BookFilterViewModel
import com.weldaza.fma.feature.location.MultiLocationSelectorView
import com.weldaza.fma.feature.location.RequestAlarmPermissionBottomSheet
import com.weldaza.fma.feature.location.presentation.viewmodel.MultiLocationSelectorViewModel
import com.weldaza.fma.util.PermissionUtils
import com.mindbodyonline.lumber.breadcrumb.NewRelicLog.BreadcrumbType
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.analytics.trackGymSelection
import app.analytics.AnalyticsConstants.EventLabels
import app.analytics.AnalyticsConstants.ScreenIds
import app.analytics.AnalyticsConstants.ScreenViews
import logging.AppLogger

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
        BottomSheetWrapper(viewGroup, composeView, content, onBottomSheetDismiss)
    }

    // Add the ComposeView to the view group
    viewGroup.addView(composeView)
}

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


fun Fragment.justShow(content: @Composable (() -> Unit) -> Unit) {
    val viewGroup = this.view?.rootView as ViewGroup
    val composeView = ComposeView(viewGroup.context)

    composeView.setContent {
        content {  }
    }

    viewGroup.addView(composeView)
}

fun Fragment.showAsBottomSheet(onBottomSheetDismiss: () -> Unit = {}, content: @Composable ((() -> Unit) -> Unit)) {
    addContentToView(requireActivity().findViewById<View>(android.R.id.content) as ViewGroup, content, onBottomSheetDismiss)
}


fun Fragment.showMultiLocationPicker(viewModel: MultiLocationSelectorViewModel, onComplete: () -> Unit = {}) {
    val screenId = ScreenIds.schedule

    trackGymSelection(
        name = EventLabels.selectMultiLocation,
        type = BreadcrumbType.SCREEN_VIEW,
        region = screenId,
        screen = ScreenViews.selectMultiLocation,
        numberOfGymsDisplayed = viewModel.state.value.categorizedList.sumOf { it.items.size },
        totalNumberOfGyms = viewModel.selectedCount,
        isLocationUsageAuthorized = this.context?.let { PermissionUtils.hasLocationPermission(it) }
    )
    viewModel.refresh()

    showAsBottomSheet { dismissCallback ->

        val uiState by viewModel.state.collectAsState()

        MultiLocationSelectorView(
            onDismiss = {
                dismissCallback()
            },
            onViewAllLocationsClick = {
                dismissCallback()
                trackGymSelection(
                    name = EventLabels.selectMultiLocation,
                    type = BreadcrumbType.SINGLE_ACTION,
                    region = screenId,
                    screen = ScreenViews.selectMultiLocation,
                    isLocationUsageAuthorized = context?.let { PermissionUtils.hasLocationPermission(it) }
                )
            },
            onCheckedChanged = {
                viewModel.toggleSelection(it)
                trackGymSelection(
                    name = EventLabels.selectMultiLocation,
                    type = BreadcrumbType.SINGLE_ACTION,
                    region = screenId,
                    screen = ScreenViews.selectMultiLocation,
                    numberOfGymsDisplayed = viewModel.state.value.categorizedList.sumOf { it.items.size },
                    totalNumberOfGyms = viewModel.selectedCount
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


@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun BottomSheetWrapper(
    viewGroup: ViewGroup,
    composeView: ComposeView,
    content: @Composable ((() -> Unit) -> Unit),
    onDismiss: () -> Unit = {}

) {
    val tag = viewGroup.javaClass.simpleName
    val scope = rememberCoroutineScope()
    val bottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )

    var isSheetOpened by remember {
        mutableStateOf(false)
    }

    BmaTheme {
        ModalBottomSheetLayout(
            sheetContent = {
                content {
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

    BackHandler {
        scope.launch {
            bottomSheetState.hide()
        }
    }

    LaunchedEffect(bottomSheetState.currentValue) {
        when (bottomSheetState.currentValue) {
            ModalBottomSheetValue.Hidden -> {
                if (isSheetOpened) {
                    // remove ComposeView from its parent when the bottom sheet is closed
                    viewGroup.removeView(composeView)
                    onDismiss()
                    return@LaunchedEffect
                } else {
                    // adding some delay to open BottomSheet
                    delay(100)
                }

                isSheetOpened = true
                bottomSheetState.show()
            }
            else -> AppLogger.log(tag, "Bottom sheet ${bottomSheetState.currentValue} state")
        }
    }
}
