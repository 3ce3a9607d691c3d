// Stand-in for androidx.compose.material3.Checkbox (Compose Material 3): a "Checkbox" node; a click asks
// for the opposite state.
@file:Suppress("UNUSED_PARAMETER")

package androidx.compose.material3

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.EmitNode

@Composable
fun Checkbox(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: CheckboxColors = CheckboxDefaults.colors(),
) {
    // Colours are ignored here.
    EmitNode(
        "Checkbox",
        modifier,
        enabled = enabled,
        checked = checked,
        onClick = onCheckedChange?.let { change -> { change(!checked) } },
    )
}
