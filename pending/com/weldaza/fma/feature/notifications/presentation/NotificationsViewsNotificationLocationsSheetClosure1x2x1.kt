package com.weldaza.fma.feature.notifications.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.weldaza.fma.core.compose.ListItemDivider
import com.weldaza.fma.core.compose.theme.AppColors
import com.weldaza.gethotyoga.R

/**
 * Lambda for rendering a single location item in the notification preferences location picker.
 *
 * Highlights the selected location with a check icon and a rounded background,
 * and displays a divider between list items.
 *
 * @param locationsList The complete list of available locations
 * @param selectedLocation The currently selected location, or null if none selected
 * @param onLocationSelected Callback invoked when a location row is tapped
 * @param onDismiss Callback invoked after a location is selected
 */
internal class NotificationsViewsNotificationLocationsSheetClosure1x2x1(
    private val locationsList: List<NotificationLocationDataModel>,
    private val selectedLocation: NotificationLocationDataModel?,
    private val onLocationSelected: (NotificationLocationDataModel) -> Unit,
    private val onDismiss: () -> Unit
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        with(scope) {
            val location = locationsList[index]
            if (selectedLocation != null && location.id == selectedLocation.id) {
                Row(
                    modifier = Modifier
                        .clickable {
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
            if (index < locationsList.size - 1) {
                ListItemDivider(Modifier, 16.dp)
            }
        }
    }

}
