// Stand-in for androidx.navigation.NavGraph (navigation-common, Android-only): a <navigation> element: its
// destinations (nested graphs included) and which one it starts at.
package androidx.navigation

class NavGraph internal constructor() : NavDestination(Kind.GRAPH) {
    private val nodes = LinkedHashMap<Int, NavDestination>()

    var startDestinationId: Int = 0
        private set

    fun setStartDestination(startDestId: Int) {
        startDestinationId = startDestId
    }

    fun addDestination(node: NavDestination) {
        node.parent = this
        nodes[node.id] = node
    }

    /** The destination with [resId] in this graph or any graph nested in it. */
    fun findNode(resId: Int): NavDestination? {
        if (resId == id) return this
        nodes[resId]?.let { return it }
        return nodes.values.asSequence().mapNotNull { (it as? NavGraph)?.findNode(resId) }.firstOrNull()
    }

    /** The leaf destination this graph opens with, following nested graphs' start destinations. */
    internal fun startLeaf(): NavDestination {
        val start = nodes[startDestinationId]
            ?: throw IllegalStateException("Navigation graph $this has no start destination 0x${Integer.toHexString(startDestinationId)}")
        return if (start is NavGraph) start.startLeaf() else start
    }
}
