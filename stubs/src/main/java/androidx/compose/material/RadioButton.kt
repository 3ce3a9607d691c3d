// Stand-in for androidx.compose.material.RadioButton (Compose Material): a "RadioButton" node, checked when
// selected.
@file:Suppress("UNUSED_PARAMETER")

package androidx.compose.material

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.EmitNode

@Composable
fun RadioButton(
    selected: Boolean,
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: RadioButtonColors = RadioButtonDefaults.colors(),
) {
    // Ignores colors, which Compose uses to draw the button.
    EmitNode("RadioButton", modifier, enabled = enabled, checked = selected, onClick = onClick)
}
