// Stand-in for androidx.compose.ui.window.Dialog (Compose UI): a "Dialog" node holding its content; back
// dismisses it when its properties allow.
package androidx.compose.ui.window

import androidx.compose.runtime.Composable
import androidx.compose.ui.node.EmitNode

@Composable
fun Dialog(
    onDismissRequest: () -> Unit,
    properties: DialogProperties = DialogProperties(),
    content: @Composable () -> Unit,
) {
    EmitNode("Dialog", onBack = onDismissRequest.takeIf { properties.dismissOnBackPress }, content = content)
}
