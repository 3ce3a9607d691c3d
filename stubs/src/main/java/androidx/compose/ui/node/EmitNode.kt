// Stand-in renderer part of Compose UI: every stand-in composable emits its node through the real
// runtime's ComposeNode with this one function.
package androidx.compose.ui.node

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposeNode
import androidx.compose.ui.Modifier

@Composable
fun EmitNode(
    kind: String,
    modifier: Modifier = Modifier,
    text: String? = null,
    contentDescription: String? = null,
    image: String? = null,
    enabled: Boolean = true,
    checked: Boolean? = null,
    value: String? = null,
    onClick: (() -> Unit)? = null,
    onValueChange: ((String) -> Unit)? = null,
    onBack: (() -> Unit)? = null,
    content: @Composable () -> Unit = {},
) {
    ComposeNode<UiNode, UiNodeApplier>(
        factory = { UiNode(kind) },
        update = {
            set(modifier) { this.modifier = it }
            set(text) { this.text = it }
            set(contentDescription) { this.contentDescription = it }
            set(image) { this.image = it }
            set(enabled) { this.enabled = it }
            set(checked) { this.checked = it }
            set(value) { this.value = it }
            set(onClick) { this.ownClick = it }
            set(onValueChange) { this.ownValueChange = it }
            set(onBack) { this.ownBack = it }
        },
        content = content,
    )
}
