// Stand-in for androidx.fragment.app.FragmentTransaction (Android-only): a list of add/replace/remove
// operations run by its FragmentManager, now or on the main looper, optionally kept on the back stack.
package androidx.fragment.app

class FragmentTransaction internal constructor(private val manager: FragmentManager) {
    internal class Operation(val command: Int, val fragment: Fragment)

    internal val operations = ArrayList<Operation>()
    internal val executed = ArrayList<Operation>()
    internal var addedToBackStack = false
    internal var primaryNavigationFragmentSet = false
    internal var primaryNavigation: Fragment? = null
    internal var previousPrimary: Fragment? = null
    private var committed = false

    fun add(fragment: Fragment, tag: String?): FragmentTransaction = add(0, fragment, tag)

    fun add(containerViewId: Int, fragment: Fragment): FragmentTransaction = add(containerViewId, fragment, null)

    fun add(containerViewId: Int, fragment: Fragment, tag: String?): FragmentTransaction =
        operation(ADD, containerViewId, fragment, tag)

    fun replace(containerViewId: Int, fragment: Fragment): FragmentTransaction = replace(containerViewId, fragment, null)

    fun replace(containerViewId: Int, fragment: Fragment, tag: String?): FragmentTransaction {
        require(containerViewId != 0) { "Must use non-zero containerViewId" }
        return operation(REPLACE, containerViewId, fragment, tag)
    }

    fun remove(fragment: Fragment): FragmentTransaction {
        operations.add(Operation(REMOVE, fragment))
        return this
    }

    /**
     * The name is dropped here, while the library keeps it for the back stack entry.
     */
    fun addToBackStack(name: String?): FragmentTransaction {
        addedToBackStack = true
        return this
    }

    /**
     * The flag is ignored here, while the library records it.
     */
    fun setReorderingAllowed(reorderingAllowed: Boolean): FragmentTransaction = this

    fun setPrimaryNavigationFragment(fragment: Fragment?): FragmentTransaction {
        primaryNavigationFragmentSet = true
        primaryNavigation = fragment
        return this
    }

    fun commit(): Int {
        markCommitted()
        manager.enqueue(this)
        // This is always -1 here, even after addToBackStack, while the library returns the new
        // back stack entry's identifier when addToBackStack was called.
        return -1
    }

    fun commitAllowingStateLoss(): Int = commit()

    fun commitNow() {
        markCommitted()
        manager.executeNow(this)
    }

    fun commitNowAllowingStateLoss() = commitNow()

    private fun markCommitted() {
        check(!committed) { "commit already called" }
        committed = true
    }

    private fun operation(command: Int, containerViewId: Int, fragment: Fragment, tag: String?): FragmentTransaction {
        if (tag != null) {
            check(fragment.fragmentTag == null || fragment.fragmentTag == tag) { "Can't change tag of fragment $fragment" }
            fragment.fragmentTag = tag
        }
        if (containerViewId != 0) {
            check(fragment.containerId == 0 || fragment.containerId == containerViewId) { "Can't change container ID of fragment $fragment" }
            fragment.containerId = containerViewId
        }
        operations.add(Operation(command, fragment))
        return this
    }

    internal companion object {
        const val ADD = 1
        const val REMOVE = 2
        const val REPLACE = 3
    }
}
