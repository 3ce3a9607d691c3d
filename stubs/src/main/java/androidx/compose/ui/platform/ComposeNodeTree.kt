// Stand-in renderer part of Compose UI: the reading API over a ComposeView's node tree, for tests and the
// start command (find by text / content description / test tag, read texts, click, change a value, press
// back, dump as indented text). State changes made by a click show after the main looper has run.
package androidx.compose.ui.platform

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.UiNode

class ComposeNodeTree(val root: UiNode) {

    /** Every node below the root, depth first in composition order. */
    val nodes: List<UiNode>
        get() = mutableListOf<UiNode>().also { collect(root, it) }

    /** Texts shown, in order (Text nodes and text field values). */
    fun texts(): List<String> = nodes.mapNotNull { it.text ?: it.value?.takeIf { _ -> it.onValueChange != null } }

    fun findAllByText(text: String, substring: Boolean = false): List<UiNode> =
        nodes.filter { node -> listOfNotNull(node.text, node.value).any { matches(it, text, substring) } }

    fun findByText(text: String, substring: Boolean = false): UiNode? = findAllByText(text, substring).firstOrNull()

    fun findByContentDescription(description: String, substring: Boolean = false): UiNode? =
        nodes.firstOrNull { node -> node.contentDescription?.let { matches(it, description, substring) } == true }

    fun findByTestTag(tag: String): UiNode? = nodes.firstOrNull { it.testTag == tag }

    fun findAllByKind(kind: String): List<UiNode> = nodes.filter { it.kind == kind }

    /** Clicks [node], or its nearest clickable ancestor (as a touch on it would). */
    fun click(node: UiNode) {
        var current: UiNode? = node
        while (current != null && current !== root) {
            current.onClick?.let { return it() }
            current = current.parent
        }
        throw IllegalStateException("No enabled clickable node at or above $node")
    }

    fun clickText(text: String, substring: Boolean = false) =
        click(findByText(text, substring) ?: throw NoSuchElementException("No node with text \"$text\"\n${dump()}"))

    fun clickContentDescription(description: String) =
        click(findByContentDescription(description) ?: throw NoSuchElementException("No node described \"$description\""))

    fun clickTestTag(tag: String) =
        click(findByTestTag(tag) ?: throw NoSuchElementException("No node tagged $tag"))

    /** Types [value] into [node] (a text field or picker), or its nearest editable ancestor. */
    fun changeValue(node: UiNode, value: String) {
        var current: UiNode? = node
        while (current != null && current !== root) {
            current.onValueChange?.let { return it(value) }
            current = current.parent
        }
        throw IllegalStateException("No enabled editable node at or above $node")
    }

    /** Sends back to the innermost, last composed back handler or dismissible dialog; false if none. */
    fun pressBack(): Boolean {
        val handler = nodes.lastOrNull { it.onBack != null }?.onBack ?: return false
        handler()
        return true
    }

    /** The tree as indented lines, one node a line. */
    fun dump(): String = buildString { dump(root, 0, this) }

    override fun toString(): String = dump()

    private fun collect(node: UiNode, into: MutableList<UiNode>) {
        for (child in node.children) {
            into += child
            collect(child, into)
        }
    }

    private fun dump(node: UiNode, depth: Int, into: StringBuilder) {
        repeat(depth) { into.append("  ") }
        into.append(node).append('\n')
        for (child in node.children) dump(child, depth + 1, into)
    }

    private fun matches(actual: String, wanted: String, substring: Boolean) =
        if (substring) actual.contains(wanted, ignoreCase = true) else actual == wanted

    companion object {
        /** The node trees of every ComposeView in the view hierarchy under [view]. */
        @JvmStatic
        fun inViews(view: View): List<ComposeNodeTree> {
            val trees = mutableListOf<ComposeNodeTree>()
            fun visit(current: View) {
                if (current is ComposeView) trees += current.nodeTree
                if (current is ViewGroup) for (i in 0 until current.childCount) visit(current.getChildAt(i))
            }
            visit(view)
            return trees
        }

        /** Dumps every ComposeView's tree under [view]. */
        @JvmStatic
        fun dumpViews(view: View): String = inViews(view).joinToString("") { it.dump() }
    }
}
