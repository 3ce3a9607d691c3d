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
import com.weldaza.fma.core.compose.theme.BMATheme
import com.weldaza.fma.core.domain.StaffMember
import com.weldaza.fma.core.feature.analytics.metrics.AdditionalValuesKeys
import com.weldaza.fma.core.feature.analytics.metrics.MetricsName
import com.weldaza.fma.core.flags.DevelopmentFlags
import com.weldaza.fma.feature.authentication.domain.interactor.FeatureFlag
import com.weldaza.fma.feature.book.BookFragment
import com.weldaza.fma.feature.book.BookingSuccessBottomSheet
import com.weldaza.fma.feature.book.BookingSuccessBottomSheetState
import com.weldaza.fma.feature.book.BookingSuccessShareableBottomSheet
import com.weldaza.fma.feature.book.BookingSuccessType
import com.weldaza.fma.feature.book.FilterView
import com.weldaza.fma.feature.book.StaffFilterData
import com.weldaza.fma.feature.book.appointment.presentation.viewmodel.AppointmentFilterViewModel
import com.weldaza.fma.feature.book.classes.BookFilterViewModel
import com.weldaza.fma.feature.buy.CategoriesFragment
import com.weldaza.fma.feature.home.presentation.HomeFragment
import com.weldaza.fma.feature.location.LocationQuickPickerMultiModeView
import com.weldaza.fma.feature.location.LocationQuickPickerView
import com.weldaza.fma.feature.location.MultiLocationSelectorView
import com.weldaza.fma.feature.location.locationPermissionBottomSheet
import com.weldaza.fma.feature.location.requestAlarmPermissionBottomSheet
import com.weldaza.fma.feature.location.presentation.viewmodel.LocationQuickPickerViewModel
import com.weldaza.fma.feature.location.presentation.viewmodel.MultiLocationSelectorViewModel
import com.weldaza.fma.feature.milestones.presentation.components.MilestoneComponent
import com.weldaza.fma.feature.milestones.ui.MilestoneDetailsView
import com.weldaza.fma.feature.navigation.MoreFragment
import com.weldaza.fma.feature.notifications.presentation.NotificationReminderView
import com.weldaza.fma.feature.video.VideoCategoriesFragment
import com.weldaza.fma.util.PermissionUtils
import com.mindbodyonline.lumber.breadcrumb.NewRelicLog.BreadcrumbType
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import screens.asScreenId
import app.analytics.trackCheckoutEventMetric
import app.analytics.trackFavoriteGymEvent
import app.analytics.trackMultiLocationEvent
import app.analytics.EventLabels
import app.analytics.ScreenIds
import app.analytics.ScreenViews
import app.metrics.MetricsCache
import milestones.Milestone
import logging.AppLogger

fun Activity.showNotificationReminder() {
    showActivityBottomSheet { dismissCallback ->
        NotificationReminderView(
            onTurnOnClick = {
                val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                    putExtra(Settings.EXTRA_APP_PACKAGE, this@showNotificationReminder.packageName)
                }
                dismissCallback()
                startActivity(intent)
            },
            onCloseClick = dismissCallback
        )
    }
}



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



fun Fragment.showAppointmentFilterPicker(
    filterViewModel: AppointmentFilterViewModel,
    onFilterChanged: (List<StaffMember>) -> Unit
) {
    showAsBottomSheet { dismissCallback ->
        FilterView(
            data = StaffFilterData(
                staffList = filterViewModel.sortedStaffList(),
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

fun Fragment.showDefaultBottomSheet() = showAsBottomSheet(
    content = {
        DefaultBottomSheet()
    }
)
