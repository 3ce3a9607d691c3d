// Stand-in renderer part of Compose UI: applies the real runtime's node changes to the UiNode tree.
package androidx.compose.ui.node

import androidx.compose.runtime.AbstractApplier

class UiNodeApplier(root: UiNode) : AbstractApplier<UiNode>(root) {
    override fun insertTopDown(index: Int, instance: UiNode) = Unit

    override fun insertBottomUp(index: Int, instance: UiNode) {
        current.insert(index, instance)
    }

    override fun remove(index: Int, count: Int) {
        current.detachAll(index, count)
        current.childList.remove(index, count)
    }

    override fun move(from: Int, to: Int, count: Int) {
        current.childList.move(from, to, count)
    }

    override fun onClear() {
        root.detachAll(0, root.childList.size)
        root.childList.clear()
    }
}
