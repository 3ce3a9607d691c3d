// Stand-in for androidx.activity.compose.BackHandler (activity-compose, Android-only): a "BackHandler" node;
// ComposeNodeTree.pressBack() sends back to the last enabled one.
package androidx.activity.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.node.EmitNode

@Composable
fun BackHandler(enabled: Boolean = true, onBack: () -> Unit) {
    EmitNode("BackHandler", enabled = enabled, onBack = onBack)
}
