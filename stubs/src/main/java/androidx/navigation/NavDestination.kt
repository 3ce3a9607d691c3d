// Stand-in for androidx.navigation.NavDestination (navigation-common, Android-only): one node of a navigation
// graph (a fragment, dialog or activity destination, or a nested graph) with its actions and argument defaults.
package androidx.navigation

import android.os.Bundle

open class NavDestination internal constructor(internal val kind: Kind) {
    internal enum class Kind { GRAPH, FRAGMENT, DIALOG, ACTIVITY }

    var id: Int = 0
    var label: CharSequence? = null

    var parent: NavGraph? = null
        internal set

    /** android:name: the fragment or activity class. */
    internal var className: String? = null
    internal var activityAction: String? = null
    internal var activityData: String? = null
    internal val defaultArguments = Bundle()
    private val actions = HashMap<Int, NavAction>()

    /** The action with [id] declared here or on an enclosing graph. */
    fun getAction(id: Int): NavAction? = actions[id] ?: parent?.getAction(id)

    internal fun putAction(actionId: Int, action: NavAction) {
        actions[actionId] = action
    }

    /** Whether this destination or one of its enclosing graphs has [destinationId]. */
    internal fun isWithin(destinationId: Int): Boolean =
        generateSequence(this) { it.parent }.any { it.id == destinationId }

    override fun toString(): String = "${javaClass.simpleName}(${kind.name.lowercase()} 0x${Integer.toHexString(id)}" +
        (className?.let { " $it" } ?: "") + (label?.let { " label=$it" } ?: "") + ")"
}
