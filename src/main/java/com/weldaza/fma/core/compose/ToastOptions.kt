/*
 * Describes a toast's icon, colours and display time. Error is the only variant, and it gives
 * every property a default, so it can be built with no arguments.
 */
package com.weldaza.fma.core.compose

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Error
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import com.weldaza.fma.core.compose.theme.AppColors
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

sealed interface ToastOptions {
    val icon: ImageVector?
    val iconTint: Color
    val backgroundColor: Color
    val borderColor: Color
    val textColor: Color
    val duration: Duration

    /**
     * By default it uses AppColors.Lavender for the icon tint, border and text on AppColors.Cream,
     * and shows for five seconds. icon is nullable so a caller can drop it.
     */
    data class Error(
        override val icon: ImageVector? = Icons.Filled.Error,
        override val iconTint: Color = AppColors.Lavender,
        override val backgroundColor: Color = AppColors.Cream,
        override val borderColor: Color = AppColors.Lavender,
        override val textColor: Color = AppColors.Lavender,
        override val duration: Duration = 5.seconds,
    ) : ToastOptions
}
