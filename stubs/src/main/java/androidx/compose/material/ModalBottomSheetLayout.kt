// Stand-in for androidx.compose.material.ModalBottomSheetLayout (Compose Material): a
// "ModalBottomSheetLayout" node with its content and, while the sheet is visible, a "BottomSheet" node.
@file:Suppress("UNUSED_PARAMETER")

package androidx.compose.material

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.node.EmitNode

@Composable
fun ModalBottomSheetLayout(
    sheetContent: @Composable ColumnScope.() -> Unit,
    modifier: Modifier = Modifier,
    sheetState: ModalBottomSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden),
    sheetShape: Shape = MaterialTheme.shapes.large,
    content: @Composable () -> Unit,
) {
    EmitNode("ModalBottomSheetLayout", modifier) {
        content()
        if (sheetState.isVisible) EmitNode("BottomSheet") { ColumnScopeInstance.sheetContent() }
    }
}
