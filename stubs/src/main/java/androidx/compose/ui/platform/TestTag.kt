// Stand-in for androidx.compose.ui.platform.testTag (Compose UI): tags the node for tests.
package androidx.compose.ui.platform

import androidx.compose.ui.Modifier
import androidx.compose.ui.node.NodeModifier
import androidx.compose.ui.node.UiNode

fun Modifier.testTag(tag: String): Modifier = this then TestTagElement(tag)

private class TestTagElement(private val tag: String) : NodeModifier {
    override fun applyTo(node: UiNode) {
        node.testTag = tag
    }
}
