// Stand-in for androidx.compose.material3.Switch (Compose Material 3): a "Switch" node; a click asks for the
// opposite state.
@file:Suppress("UNUSED_PARAMETER")

package androidx.compose.material3

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.EmitNode

@Composable
fun Switch(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: SwitchColors = SwitchDefaults.colors(),
) {
    // The colors are ignored in this stub, unlike Material 3, which draws with them.
    EmitNode(
        "Switch",
        modifier,
        enabled = enabled,
        checked = checked,
        onClick = onCheckedChange?.let { change -> { change(!checked) } },
    )
}
