// Stand-in for androidx.compose.material Scaffold and SnackbarHost (Compose Material): a "Scaffold" node
// with its top bar and content; a "SnackbarHost" node showing the current message.
package androidx.compose.material

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.EmitNode

@Composable
fun Scaffold(
    modifier: Modifier = Modifier,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    topBar: @Composable () -> Unit = {},
    content: @Composable (PaddingValues) -> Unit,
) {
    val padding = remember { PaddingValues() }
    EmitNode("Scaffold", modifier) {
        topBar()
        content(padding)
    }
}

@Composable
fun SnackbarHost(hostState: SnackbarHostState, modifier: Modifier = Modifier) {
    EmitNode("SnackbarHost", modifier) {
        hostState.currentMessage?.let { EmitNode("Snackbar", text = it) }
    }
}
