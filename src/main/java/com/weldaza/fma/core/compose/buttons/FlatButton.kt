/*
 * Wraps Material's Button with elevation set to null, so no shadow is drawn in any press state.
 * Colours default to ButtonDefaults.buttonColors(), and the other arguments pass straight through.
 */
package com.weldaza.fma.core.compose.buttons

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A filled button without elevation, in the given colors. */
@Composable
fun FlatButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    content: @Composable RowScope.() -> Unit,
) {
    Button(onClick = onClick, modifier = modifier, enabled = enabled, elevation = null, colors = colors, content = content)
}
