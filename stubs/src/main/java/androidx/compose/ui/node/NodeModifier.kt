// Stand-in renderer part of Compose UI: a modifier element that carries behaviour or identity onto its node.
package androidx.compose.ui.node

import androidx.compose.ui.Modifier

interface NodeModifier : Modifier.Element {
    fun applyTo(node: UiNode)
}
