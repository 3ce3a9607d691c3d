// Stand-in for androidx.compose.foundation.lazy.LazyColumn (Compose foundation): a "LazyColumn" node that
// composes every item (no virtualization), each under its key.
@file:Suppress("UNUSED_PARAMETER")

package androidx.compose.foundation.lazy

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.EmitNode

/**
 * contentPadding is ignored, whereas Compose pads the list content by it.
 */
@Composable
fun LazyColumn(
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(),
    content: LazyListScope.() -> Unit,
) {
    val entries = LazyListEntries().apply(content).entries
    EmitNode("LazyColumn", modifier) {
        entries.forEachIndexed { position, entry ->
            key(entry.key ?: position) {
                if (entry.header) {
                    EmitNode("StickyHeader") { entry.content(LazyItemScopeInstance) }
                } else {
                    entry.content(LazyItemScopeInstance)
                }
            }
        }
    }
}

private class LazyListEntry(val key: Any?, val header: Boolean, val content: @Composable LazyItemScope.() -> Unit)

private class LazyListEntries : LazyListScope {
    val entries = mutableListOf<LazyListEntry>()

    /**
     * contentType is ignored here and in items and stickyHeader; Compose uses it to reuse item
     * compositions.
     */
    override fun item(key: Any?, contentType: Any?, content: @Composable LazyItemScope.() -> Unit) {
        entries += LazyListEntry(key, false, content)
    }

    override fun items(
        count: Int,
        key: ((index: Int) -> Any)?,
        contentType: (index: Int) -> Any?,
        itemContent: @Composable LazyItemScope.(index: Int) -> Unit,
    ) {
        for (index in 0 until count) entries += LazyListEntry(key?.invoke(index), false) { itemContent(index) }
    }

    override fun stickyHeader(key: Any?, contentType: Any?, content: @Composable LazyItemScope.() -> Unit) {
        entries += LazyListEntry(key, true, content)
    }
}
