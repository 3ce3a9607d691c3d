/*
 * Wraps the Material 3 Switch in app colours and passes the state, callback, modifier and enabled
 * flag through unchanged. Checked colours are read from the current MaterialTheme palette, while
 * unchecked and disabled colours are fixed AppColors values. Every disabled part except the track
 * uses the error colour.
 */
package com.weldaza.fma.core.compose

import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.weldaza.fma.core.compose.theme.AppColors

@Composable
fun BmaSwitch(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    // A white primary colour falls back to the surface colours
    val isMediaSizeDevice = MaterialTheme.colors.primary == Color.White
    // For example, with a white primary the checked track is onSurface; otherwise it is primary
    // itself.
    val checkedTrackColor = if (isMediaSizeDevice) {
        MaterialTheme.colors.onSurface
    } else {
        MaterialTheme.colors.primary
    }
    // Despite its name, this value does not colour the unchecked track, which is
    // AppColors.surface. It paints the checked thumb and icon, so with a non-white primary they
    // are onPrimary over a primary track.
    val uncheckedTrackColor = if (isMediaSizeDevice) {
        MaterialTheme.colors.surface
    } else {
        MaterialTheme.colors.onPrimary
    }

    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        enabled = enabled,
        colors = SwitchDefaults.colors(
            checkedThumbColor = uncheckedTrackColor,
            checkedTrackColor = checkedTrackColor,
            checkedBorderColor = checkedTrackColor,
            checkedIconColor = uncheckedTrackColor,
            uncheckedThumbColor = AppColors.accent,
            uncheckedTrackColor = AppColors.surface,
            uncheckedBorderColor = AppColors.accent,
            uncheckedIconColor = AppColors.accent,
            disabledCheckedThumbColor = AppColors.error,
            disabledCheckedTrackColor = AppColors.surface,
            disabledCheckedBorderColor = AppColors.error,
            disabledCheckedIconColor = AppColors.error,
            disabledUncheckedThumbColor = AppColors.error,
            disabledUncheckedTrackColor = AppColors.surface,
            disabledUncheckedBorderColor = AppColors.error,
            disabledUncheckedIconColor = AppColors.error,
        ),
    )
}
