/*
 * Wraps Material's outlined button so call sites get the app's border and colors, forwarding every
 * other argument unchanged. The wrapper declares no border or colors parameter, so callers cannot
 * override them.
 */
package com.weldaza.fma.core.compose.buttons

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import com.weldaza.fma.core.compose.theme.AppColors

/**
 * Material outlined button with an [AppColors.focus] border, surface colors and
 * [AppColors.error] as the disabled content color.
 */
@Composable
fun OutlinedButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    elevation: ButtonElevation? = null,
    shape: Shape = RoundedCornerShape(8.dp),
    contentPadding: PaddingValues = PaddingValues(14.dp),
    content: @Composable RowScope.() -> Unit,
) {
    // AppColors.focus resolves to the Mist gray, the same value that track and disabled use.
    val borderStroke = BorderStroke(ButtonDefaults.OutlinedBorderSize, AppColors.focus)
    // Background and content colors are read from MaterialTheme, so they follow the enclosing
    // theme, such as BmaTheme; disabledContentColor is AppColors.error, which resolves to the
    // light gray Fog rather than a red.
    val colors = ButtonDefaults.outlinedButtonColors(
        backgroundColor = MaterialTheme.colors.surface,
        contentColor = MaterialTheme.colors.onSurface,
        disabledContentColor = AppColors.error,
    )

    // This call resolves to the imported Material composable, not to this function, because it
    // passes border and colors, which this wrapper does not declare.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        interactionSource = interactionSource,
        elevation = elevation,
        shape = shape,
        border = borderStroke,
        colors = colors,
        contentPadding = contentPadding,
        content = content,
    )
}
