/*
 * Renders the notification preferences screen in Jetpack Compose: a scaffold with a toolbar and
 * snackbar host, an optional banner that sends the user to settings when notifications are off, a
 * header with a location pill, and one switch row per notification type. Toggling a row reports
 * its NotificationType and the new checked value through onPermissionClick. Tapping the pill, when
 * it is clickable, calls onLocationClick, which a fragment can answer by opening the location
 * picker sheet through showNotificationLocations. Picking a row in that sheet calls
 * onLocationSelected and then the sheet's dismiss callback. Callers hold all screen state, except
 * that each switch remembers its own checked value.
 */
package com.weldaza.fma.feature.notifications.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHost
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowDropDown
import androidx.compose.material.icons.outlined.LocationOn
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment

import app.notifications.NotificationViewData

import com.weldaza.fma.core.compose.ListItemDivider
import com.weldaza.fma.core.compose.TopBar
import com.weldaza.fma.core.compose.BmaSwitch
import com.weldaza.fma.core.compose.buttons.FlatButton
import com.weldaza.fma.core.compose.theme.AppColors
import com.weldaza.fma.core.compose.theme.BmaTheme
import com.weldaza.fma.feature.common.composables.BottomSheetHandle
import com.weldaza.fma.feature.location.util.showAsBottomSheet
import com.weldaza.fma.feature.notifications.domain.interactors.model.NotificationType
import com.weldaza.gethotyoga.R

/**
 * Top-level screen body that stacks the disabled-notifications banner above the header and the
 * per-type switch rows; it holds no state of its own and forwards every user action to the
 * supplied callbacks.
 */
@Composable
fun NotificationContentView(
    list: List<NotificationViewData>,
    locationName: String,
    isSingleLocation: Boolean,
    isEnabled: Boolean,
    onGoToSettingClick: () -> Unit,
    onPermissionClick: (NotificationType, Boolean) -> Unit,
    modifier: Modifier = Modifier,
    onLocationClick: () -> Unit = NotificationsViewsNotificationContentViewClosure,
) {
    Column(modifier = modifier.fillMaxSize()) {
        // The settings banner is shown only while notifications are disabled, so an enabled screen
        // starts directly with the header.
        if (!isEnabled) {
            Column(modifier = modifier.wrapContentSize()) {
                // The banner message is formatted with the app name string resource, not with the
                // locationName parameter, so it reads the same whatever location is selected.
                buildNotificationSettingsOptionView(
                    locationName = stringResource(id = R.string.bma_app_name),
                    onGoToSettingClick = { onGoToSettingClick() },
                )
            }
        }

        Column {
            buildNotificationHeaderView(
                title = stringResource(id = R.string.preferences_section_title),
                subtitle = stringResource(id = R.string.preferences_section_subtitle),
                locationName = locationName,
                isSingleLocation = isSingleLocation,
                isEnabled = isEnabled,
                onLocationClick = onLocationClick,

            )

            // Rows are emitted in list order with no keys, so each row's remembered switch state
            // belongs to its position in the list rather than to its notification type.
            list.forEach {
                // While disabled, every switch is forced to start unchecked whatever it.isChecked
                // says, and is rendered non-interactive through enabled.
                NotificationListItemView(
                    title = it.title,
                    isInitiallyChecked = if (isEnabled) it.isChecked else false,
                    enabled = isEnabled,
                    description = it.subTitle,
                    onChecked = { checked ->
                        onPermissionClick(it.type, checked)
                    })
                // A divider follows every row, including the last one.
                ListItemDivider()
            }
        }
    }
}

/**
 * Header block: the section title and the location pill share one row pushed to opposite ends, and
 * the subtitle sits below, capped at two lines with an ellipsis.
 */
@Composable
internal fun buildNotificationHeaderView(
    title: String,
    subtitle: String,
    locationName: String,
    isSingleLocation: Boolean,
    isEnabled: Boolean,
    modifier: Modifier = Modifier,
    onLocationClick: () -> Unit = NotificationsViewsNotificationHeaderViewClosure,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = title,
                style = MaterialTheme.typography.h6.copy(
                    color = MaterialTheme.colors.onSurface,
                    fontWeight = FontWeight(590)
                )
            )
            // The pill takes the same isEnabled flag as the rows, so it turns error-coloured and
            // stops responding to taps together with them.
            buildNotificationLocationPill(
                locationName = locationName,
                isSingleLocation = isSingleLocation,
                isEnabled = isEnabled,
                modifier = Modifier.padding(start = 8.dp),
                onClick = onLocationClick,
            )
        }
        Text(
            text = subtitle,
            modifier = Modifier.padding(top = 16.dp),
            style = MaterialTheme.typography.body2.copy(
                color = AppColors.tertiary,
                fontSize = 13.sp
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
    }
}

/**
 * One labelled switch row; the text column takes the remaining width through weight(1f), so long
 * titles wrap or ellipsize instead of pushing the switch off screen.
 */
@Composable
fun NotificationListItemView(
    title: String,
    isInitiallyChecked: Boolean,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    description: String? = null,
    onChecked: (Boolean) -> Unit
) {
    // The checked state is seeded only on first composition; later changes to isInitiallyChecked
    // do not update it, and only user toggles change it afterwards.
    val isChecked = remember { mutableStateOf(isInitiallyChecked) }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            Modifier
                .padding(end = 16.dp)
                .weight(1f)) {

            // Title and description switch to the error colour while disabled, matching the pill's
            // disabled tint.
            Text(
                text = title,
                style = MaterialTheme.typography.body1.copy(
                    color = if (enabled) MaterialTheme.colors.onSurface else AppColors.error,
                )
            )
            // With a null description, only the title is shown and the row is shorter.
            description?.let {
                Text(
                    text = it,
                    modifier = Modifier.padding(top = 2.dp),
                    style = MaterialTheme.typography.body2.copy(
                        color = if (enabled) AppColors.tertiary else AppColors.error,
                        fontSize = 13.sp
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }
        }
        // The local state is updated before onChecked is called, so the switch flips at once
        // without waiting for the caller to recompose with new data.
        BmaSwitch(checked = isChecked.value, onCheckedChange = {
            isChecked.value = it
            onChecked.invoke(it)
        }, enabled = enabled)
    }
}

/**
 * Rounded chip showing the current location name, with a trailing dropdown arrow when more than
 * one location exists.
 */
@Composable
internal fun buildNotificationLocationPill(
    locationName: String,
    isSingleLocation: Boolean,
    isEnabled: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = NotificationsViewsNotificationLocationPillClosure
) {
    // The tap handler is attached only when there are several locations and notifications are
    // enabled; with one location, or while disabled, the pill is display-only.
    val mainModifier = if (!isSingleLocation && isEnabled) {
        modifier.clickable { onClick() }
    } else {
        modifier
    }

    // Enabled pills use the surface colour with onSurface content, and disabled ones use the
    // background colour with error-coloured icon and text.
    val bgColor = if (isEnabled) AppColors.surface else AppColors.background
    val tintColor = if (isEnabled) MaterialTheme.colors.onSurface else AppColors.error
    Box(
        mainModifier
            .wrapContentSize()
            .clip(RoundedCornerShape(16.dp))
            .background(bgColor),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            Modifier
                .padding(horizontal = 8.dp, vertical = 4.dp)
                .align(Alignment.CenterEnd),
            verticalAlignment = Alignment.Top,
        ) {
            Icon(
                imageVector = Icons.Outlined.LocationOn,
                contentDescription = stringResource(id = R.string.location),
                modifier = Modifier
                    .size(16.dp)
                    .align(Alignment.CenterVertically),
                tint = tintColor
            )
            // weight(1f, false) lets the name shrink to fit beside the icons without stretching
            // the pill; together with maxLines = 1 this makes a long name, such as
            // longNameLocation, end in an ellipsis.
            Text(
                text = locationName,
                modifier = Modifier
                    .weight(1f, false)
                    .padding(horizontal = 4.dp)
                    .align(
                        Alignment.CenterVertically
                    ),
                style = MaterialTheme.typography.body2.copy(
                    color = tintColor,
                    fontSize = 13.sp
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // The arrow depends only on isSingleLocation, so a multi-location pill still shows it
            // while disabled even though it cannot be tapped.
            if (!isSingleLocation) {
                Icon(
                    imageVector = Icons.Outlined.ArrowDropDown,
                    contentDescription = stringResource(id = R.string.location),
                    modifier = Modifier
                        .size(24.dp)
                        .align(Alignment.CenterVertically),
                    tint = tintColor
                )
            }
        }
    }
}

/**
 * Bottom sheet content listing the subscribed locations under a header and explanatory text, with
 * a close icon that calls onDismiss.
 */
@Composable
internal fun buildNotificationLocationsSheet(
    locationsList: List<NotificationLocationDataModel>,
    selectedLocation: NotificationLocationDataModel?,
    onLocationSelected: (NotificationLocationDataModel) -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.surface)
    ) {
        BottomSheetHandle(Modifier.align(Alignment.CenterHorizontally))
        // The caller's modifier is applied to this close icon, not to the sheet's outer Column.
        Icon(
            imageVector = Icons.Rounded.Close,
            contentDescription = stringResource(R.string.close),
            modifier = modifier
                .padding(end = 16.dp)
                .clickable { onDismiss() }
                .align(Alignment.End),
            tint = AppColors.focus
        )
        Text(
            stringResource(R.string.subscribed_locations_header),
            modifier = Modifier
                .wrapContentSize()
                .align(Alignment.CenterHorizontally),
            style = MaterialTheme.typography.h6.copy(
                color = MaterialTheme.colors.onSurface,
                fontWeight = FontWeight(590)
            )
        )
        Text(
            stringResource(R.string.subscribed_locations_subtext),
            modifier = Modifier
                .wrapContentSize()
                .padding(horizontal = 24.dp, vertical = 16.dp)
                .align(Alignment.CenterHorizontally),
            style = MaterialTheme.typography.body2.copy(
                color = AppColors.tertiary,
                fontSize = 13.sp,
            )
        )
        // Items are built by index so each row can find its neighbours' count and decide whether
        // it needs a trailing divider.
        LazyColumn {
            items(locationsList.size) { index ->
                NotificationLocationsSheetItem(locationsList, selectedLocation, onLocationSelected, onDismiss, index)
            }
        }
    }
}

/**
 * Rounded surface card holding the go-to-settings message and a link-coloured flat button that
 * calls onGoToSettingClick.
 */
@Composable
internal fun buildNotificationSettingsOptionView(
    locationName: String,
    onGoToSettingClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The outer Box supplies fixed margins, and the caller's modifier goes on the inner card
    // before its clip, background and padding.
    Box(
        Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 8.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier
                .clip(RoundedCornerShape(8.dp))
                .background(AppColors.surface)
                .padding(8.dp)
        ) {
            Text(
                text = stringResource(
                    id = R.string.notifications_to_go_setting_message,
                    locationName
                ),
                modifier = Modifier.padding(start = 8.dp, top = 8.dp, end = 8.dp),
                style = MaterialTheme.typography.body2.copy(
                    color = AppColors.tertiary,
                    fontSize = 13.sp
                )
            )
            FlatButton(
                onClick = { onGoToSettingClick() },
                content = { buttonContent() },
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = AppColors.surface,
                    contentColor = AppColors.link,
                    disabledContentColor = AppColors.error,
                    disabledBackgroundColor = AppColors.surface
                )
            )
        }
    }
}

/**
 * Screen scaffold whose default toolbar and content render a disabled, empty screen labelled with
 * shortNameLocation, so it can be shown without any data.
 */
@Composable
fun NotificationsLayout(
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    toolbar: @Composable () -> Unit = { NotificationsToolbar() },
    content: @Composable (PaddingValues) -> Unit = { NotificationContentView(list = emptyList(), locationName = shortNameLocation.locationName, isSingleLocation = true,
        isEnabled = false, onGoToSettingClick = {}, onPermissionClick = { _, _ ->}, onLocationClick = {}) }
) {
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = toolbar
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colors.surface)
                .padding(paddingValues)
        ) {
            content(paddingValues)
            // The snackbar host is composed after content, so it draws on top of it, anchored to
            // the bottom centre of the scaffold body.
            SnackbarHost(
                hostState = scaffoldState.snackbarHostState,
                modifier = Modifier.align(Alignment.BottomCenter)
            )
        }
    }
}

@Composable
fun NotificationsToolbar(
    onBack: () -> Unit = NotificationsViewsNotificationsToolbarClosure
) {
    // The toolbar is wrapped in BmaTheme on its own, so it picks up the app theme even when the
    // caller's tree does not provide it.
    BmaTheme {
        TopBar(
            title = stringResource(R.string.notifications_title),
            navigateBack = onBack
        )
    }
}

// Sample locations
internal val longNameLocation =
    NotificationLocationDataModel(1L, "BMA's Demo Testing Site with super duper long name")
/**
 * Sample locations with distinct ids; one name is long enough to exercise the ellipsis in the pill
 * and in the sheet rows.
 */
internal val shortNameLocation = NotificationLocationDataModel(2L, "BMA Awesome Site")

/**
 * Opens the location picker as a bottom sheet from a Fragment; the dismiss lambda that
 * showAsBottomSheet hands in becomes the sheet's onDismiss, so choosing a row or tapping close
 * closes it.
 */
fun Fragment.showNotificationLocations(
    locationsList: List<NotificationLocationDataModel>,
    selectedLocation: NotificationLocationDataModel?,
    onLocationSelected: (NotificationLocationDataModel) -> Unit,
    modifier: Modifier = Modifier
) {
    showAsBottomSheet { dismiss ->
        buildNotificationLocationsSheet(locationsList, selectedLocation, onLocationSelected, dismiss, modifier)
    }
}

/**
 * Renders a single location item in the notification preferences location picker.
 *
 * Highlights the selected location with a check icon and a rounded background,
 * and displays a divider between list items.
 *
 * @param locationsList The complete list of available locations
 * @param selectedLocation The currently selected location, or null if none selected
 * @param onLocationSelected Callback invoked when a location row is tapped
 * @param onDismiss Callback invoked after a location is selected
 */
@Composable
private fun NotificationLocationsSheetItem(
    locationsList: List<NotificationLocationDataModel>,
    selectedLocation: NotificationLocationDataModel?,
    onLocationSelected: (NotificationLocationDataModel) -> Unit,
    onDismiss: () -> Unit,
    index: Int,
) {
        run {
            // The row is matched to the selection by id, not by object equality, so a different
            // instance carrying the same id still shows as selected; a null selectedLocation
            // leaves every row plain.
            val location = locationsList[index]
            if (selectedLocation != null && location.id == selectedLocation.id) {
                // clickable comes first in the chain, so the whole padded row is tappable, while
                // padding before clip and background draws the highlighted rounded surface inset
                // 16dp horizontally and 8dp vertically from the row edges.
                Row(
                    modifier = Modifier
                        .clickable {
                            // onLocationSelected runs before onDismiss, so the caller has the new
                            // location before the sheet closes; re-picking the already selected
                            // row still fires both calls.
                            onLocationSelected(location)
                            onDismiss()
                        }
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 8.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(AppColors.surface),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = locationsList[index].locationName,
                        modifier = Modifier
                            .padding(8.dp)
                            .weight(1f, false),
                        style = MaterialTheme.typography.body1.copy(color = MaterialTheme.colors.onSurface),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                    // Only the selected row shows the check icon; its text uses weight(1f, false)
                    // so long names ellipsize rather than push the icon out.
                    Icon(Icons.Rounded.Check,
                        contentDescription = stringResource(R.string.selected_location),
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .padding(end = 8.dp)
                    )
                }
            } else {
                Text(
                    text = locationsList[index].locationName,
                    modifier = Modifier
                        .clickable {
                            onLocationSelected(location)
                            onDismiss()
                        }
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp, vertical = 16.dp),
                    style = MaterialTheme.typography.body1.copy(color = MaterialTheme.colors.onSurface),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
            // The last index gets no divider; with three locations, only indices 0 and 1 draw one.
            if (index < locationsList.size - 1) {
                ListItemDivider()
            }
        }
    }

/**
 * Label for the go-to-settings button, kept as a separate composable and passed as the FlatButton
 * content lambda.
 */
@Composable
private fun buttonContent() {
    Text(text = stringResource(R.string.go_to_settings_button_text))
}
