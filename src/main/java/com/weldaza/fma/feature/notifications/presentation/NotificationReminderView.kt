/*
 * Draws a reminder panel that asks the user to turn on notifications: a bottom-sheet handle, a
 * bell icon, a title, a body text and two buttons. The composable keeps no state. Each button only
 * calls the lambda it was given, so the caller must open settings and close the panel.
 */
package com.weldaza.fma.feature.notifications.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.NotificationsActive
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.weldaza.fma.core.compose.buttons.BrandButton
import com.weldaza.fma.core.compose.buttons.FlatButton
import com.weldaza.fma.core.compose.theme.AppColors
import com.weldaza.fma.feature.common.composables.BottomSheetHandle
import com.weldaza.gethotyoga.R

@Composable
fun NotificationReminderView(
    onGoToSettingsClick: () -> Unit,
    onDismiss: () -> Unit
) {
    // The outer column aligns children to the start. Only the handle is centered, through its own
    // align modifier, and the nested column centers everything else.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = MaterialTheme.colors.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The 16dp bottom padding keeps the handle clear of the icon area below it.
        BottomSheetHandle(
            modifier = Modifier
                .padding(bottom = 16.dp)
                .align(Alignment.CenterHorizontally)
        )

        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The circle background sits behind the icon. The icon's 8dp padding makes the circle
            // 16dp wider than the glyph.
            Box(
                modifier = Modifier.background(
                    color = AppColors.surface,
                    shape = CircleShape
                ),
                contentAlignment = Alignment.TopStart
            ) {
                // The content description reuses the title string, so a screen reader announces
                // the same words as the heading.
                Icon(
                    modifier = Modifier.padding(8.dp),
                    imageVector = Icons.Outlined.NotificationsActive,
                    contentDescription = stringResource(R.string.notification_reminder_title_text),

                    )
            }

            // Weight 590 falls between Medium (500) and SemiBold (600). It is a custom value, not
            // a named constant.
            Text(
                modifier = Modifier.padding(top = 12.dp),
                text = stringResource(R.string.notification_reminder_title_text),
                style = MaterialTheme.typography.body1.copy(
                    fontWeight = FontWeight(590),
                    fontSize = 20.sp,
                    color = MaterialTheme.colors.onSurface,
                )
            )

            // The body text uses body1 typography but recolors it to the app's tertiary color and
            // centers the text.
            Text(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                text = stringResource(R.string.notification_reminder_body_text),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body1.copy(
                    color = AppColors.tertiary,
                )
            )

            // Zero horizontal padding lets the button fill the inner column, which already adds
            // 16dp on each side.
            BrandButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 0.dp, vertical = 16.dp), onClick = onGoToSettingsClick
            ) {
                Text(text = stringResource(R.string.go_to_settings_button_text))
            }
            // The dismiss button does not close anything by itself; onDismiss decides what
            // happens.
            FlatButton(onClick = onDismiss, Modifier.fillMaxWidth()) {
                Text(text = stringResource(R.string.dismiss_button_text))
            }
        }
    }
}
