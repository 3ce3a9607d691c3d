// Stand-in for androidx.compose.material.TopAppBar (Compose Material): a "TopAppBar" node holding the
// navigation icon, title and actions, or free content.
@file:Suppress("UNUSED_PARAMETER")

package androidx.compose.material

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.EmitNode
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun TopAppBar(
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    navigationIcon: (@Composable () -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = {},
    backgroundColor: Color = MaterialTheme.colors.primary,
    contentColor: Color = MaterialTheme.colors.onPrimary,
    elevation: Dp = 4.dp,
) {
    // Colours and elevation are ignored, which Compose uses to draw the bar.
    EmitNode("TopAppBar", modifier) {
        navigationIcon?.invoke()
        title()
        RowScopeInstance.actions()
    }
}

@Composable
fun TopAppBar(
    modifier: Modifier = Modifier,
    backgroundColor: Color = MaterialTheme.colors.primary,
    contentColor: Color = MaterialTheme.colors.onPrimary,
    elevation: Dp = 4.dp,
    content: @Composable RowScope.() -> Unit,
) {
    // Colours and elevation are ignored here too.
    EmitNode("TopAppBar", modifier) { RowScopeInstance.content() }
}
