// Stand-in for androidx.compose.material.IconButton (Compose Material): a clickable "IconButton" node.
package androidx.compose.material

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.EmitNode

@Composable
fun IconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable () -> Unit,
) {
    // Only records a node; Compose Material lays out and draws the button.
    EmitNode("IconButton", modifier, enabled = enabled, onClick = onClick, content = content)
}
