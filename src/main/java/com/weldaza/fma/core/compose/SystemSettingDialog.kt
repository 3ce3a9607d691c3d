/*
 * Shows a dialog that sends the user to system settings for one setting option, with the title and
 * message chosen by the option and by whether its permission is allowed. All strings are resolved
 * first. The composable then returns early when the option has no dialog or the shared
 * VisibilityState is not visible. Each way of closing the dialog runs the caller's callback and
 * then calls state.hide(), so the state object decides whether the dialog is drawn on the next
 * recomposition.
 */
package com.weldaza.fma.core.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import com.weldaza.fma.feature.settings.PermissionAccessType
import com.weldaza.fma.feature.settings.SettingOption
import com.weldaza.gethotyoga.R

@Composable
fun SystemSettingDialog(
    option: SettingOption,
    permission: PermissionAccessType,
    state: VisibilityState,
    onSettingClick: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Each when branch assigns these vals exactly once, and null marks an option that has no
    // dialog.
    val title: String?
    val message: String?
    when (option) {
        SettingOption.NOTIFICATIONS -> {
            // Any permission value other than ALLOWED selects the "enable" wording, not only a
            // denied one; ALLOWED selects the "manage" wording.
            if (permission == PermissionAccessType.ALLOWED) {
                title = stringResource(R.string.manage_notifications_dialog_title)
                // The app name is passed as the format argument, so the message resource fills it
                // into its placeholder.
                message = stringResource(
                    R.string.manage_notifications_dialog_message,
                    stringResource(R.string.bma_app_name)
                )
            } else {
                title = stringResource(R.string.enable_notifications_dialog_title)
                message = stringResource(
                    R.string.enable_notifications_dialog_message,
                    stringResource(R.string.bma_app_name)
                )
            }
        }

        SettingOption.ACCESS_TO_CALENDAR -> {
            if (permission == PermissionAccessType.ALLOWED) {
                title = stringResource(R.string.manage_calendar_access_dialog_title)
                message = stringResource(
                    R.string.manage_calendar_access_dialog_message,
                    stringResource(R.string.bma_app_name)
                )
            } else {
                title = stringResource(R.string.enable_calendar_access_dialog_title)
                message = stringResource(
                    R.string.enable_calendar_access_dialog_message,
                    stringResource(R.string.bma_app_name)
                )
            }
        }

        // Precise location ignores the permission value and always uses the enable wording.
        SettingOption.PRECISE_LOCATION -> {
            title = stringResource(R.string.enable_precise_location_dialog_title)
            message = stringResource(
                R.string.enable_precise_location_dialog_message,
                stringResource(R.string.bma_app_name)
            )
        }

        else -> {
            // Options not listed here get null text, which triggers the early return below.
            title = null
            message = null
        }
    }

    // Nothing to show for options without a dialog, or while the dialog is hidden
    if (title == null || message == null || !state.visible.value) {
        return
    }

    // The caller's modifier is extended with fillMaxWidth, so the dialog always spans the
    // available width whatever the caller passes.
    AlertDialog(
        modifier = modifier.fillMaxWidth(),
        containerColor = MaterialTheme.colors.surface,
        title = {
            Text(
                text = title,
                style = MaterialTheme.typography.h6.copy(
                    color = MaterialTheme.colors.onSurface,
                    fontSize = 17.sp
                )
            )
        },
        text = {
            Text(
                text = message,
                style = MaterialTheme.typography.body2.copy(
                    color = MaterialTheme.colors.onSurface
                )
            )
        },
        confirmButton = {
            TextButton(
                onClick = {
                    onSettingClick.invoke()
                    state.hide()
                }
            ) {
                // Confirm runs onSettingClick before hiding, so the callback fires while the state
                // is still visible.
                Text(
                    text = stringResource(R.string.action_settings),
                    style = MaterialTheme.typography.body2.copy(
                        color = MaterialTheme.colors.onSurface
                    )
                )
            }
        },
        dismissButton = {
            TextButton(
                onClick = {
                    onDismiss.invoke()
                    state.hide()
                }
            ) {
                // The negative button calls the same onDismiss as onDismissRequest, so the caller
                // cannot tell a "no" tap from a back press or an outside tap.
                Text(
                    text = stringResource(R.string.button_no),
                    style = MaterialTheme.typography.body2.copy(
                        color = MaterialTheme.colors.onSurface
                    )
                )
            }
        },
        onDismissRequest = {
            onDismiss.invoke()
            state.hide()
        },
    )
}
