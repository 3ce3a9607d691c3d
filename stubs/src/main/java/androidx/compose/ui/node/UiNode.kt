// Stand-in renderer node for Compose UI: what one composable shows (kind, text, content description, test
// tag, enabled, checked/value) and what it does (click, value change, back), with its children.
package androidx.compose.ui.node

import androidx.compose.ui.Modifier

class UiNode(val kind: String) {
    var text: String? = null
        internal set
    var contentDescription: String? = null
        internal set
    var image: String? = null
        internal set
    var enabled: Boolean = true
        internal set
    var checked: Boolean? = null
        internal set
    var value: String? = null
        internal set
    var testTag: String? = null
        internal set
    var parent: UiNode? = null
        private set

    internal var ownClick: (() -> Unit)? = null
    internal var modifierClick: (() -> Unit)? = null
    internal var modifierClickEnabled: Boolean = true
    internal var ownValueChange: ((String) -> Unit)? = null
    internal var ownBack: (() -> Unit)? = null

    internal val childList = mutableListOf<UiNode>()
    val children: List<UiNode>
        get() = childList

    var modifier: Modifier = Modifier
        internal set(value) {
            field = value
            testTag = null
            modifierClick = null
            modifierClickEnabled = true
            value.foldIn(Unit) { _, element -> (element as? NodeModifier)?.applyTo(this) }
        }

    /** The click this node answers, if any: its own (when enabled), else one from a clickable modifier. */
    val onClick: (() -> Unit)?
        get() = ownClick?.takeIf { enabled } ?: modifierClick?.takeIf { modifierClickEnabled }

    val onValueChange: ((String) -> Unit)?
        get() = ownValueChange?.takeIf { enabled }

    val onBack: (() -> Unit)?
        get() = ownBack?.takeIf { enabled }

    internal fun insert(index: Int, child: UiNode) {
        child.parent = this
        childList.add(index, child)
    }

    internal fun detachAll(from: Int, count: Int) {
        for (i in from until from + count) childList[i].parent = null
    }

    override fun toString(): String = buildString {
        append(kind)
        text?.let { append(" \"").append(it).append('"') }
        value?.let { append(" value=\"").append(it).append('"') }
        contentDescription?.let { append(" description=\"").append(it).append('"') }
        testTag?.let { append(" tag=").append(it) }
        image?.let { append(" image=").append(it) }
        checked?.let { append(if (it) " [checked]" else " [unchecked]") }
        if (!enabled) append(" [disabled]")
        if (onClick != null) append(" (clickable)")
        if (onValueChange != null) append(" (editable)")
        if (onBack != null) append(" (back)")
    }
}
