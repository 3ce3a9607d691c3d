// Stand-in for androidx.compose.foundation.clickable (Compose foundation): makes the node clickable.
@file:Suppress("UNUSED_PARAMETER")

package androidx.compose.foundation

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.NodeModifier
import androidx.compose.ui.node.UiNode

fun Modifier.clickable(enabled: Boolean = true, onClick: () -> Unit): Modifier =
    this then ClickableElement(enabled, onClick)

/**
 * interactionSource and indication are ignored; Compose uses them for press feedback.
 */
fun Modifier.clickable(
    interactionSource: MutableInteractionSource?,
    indication: Indication?,
    enabled: Boolean = true,
    onClick: () -> Unit,
): Modifier = this then ClickableElement(enabled, onClick)

private class ClickableElement(private val enabled: Boolean, private val onClick: () -> Unit) : NodeModifier {
    override fun applyTo(node: UiNode) {
        node.modifierClick = onClick
        node.modifierClickEnabled = enabled
    }
}
