// Stand-in for androidx.fragment.app.FragmentManager (Android-only): holds the fragments of an activity (or
// of a parent fragment), runs their transactions, keeps them in step with the host's state, puts their
// views into the container views, keeps a back stack and passes fragment results.
package androidx.fragment.app

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class FragmentManager internal constructor(
    internal val activity: FragmentActivity,
    internal val parent: Fragment?,
) {
    private val added = ArrayList<Fragment>()
    private val keptByBackStack = LinkedHashSet<Fragment>()
    private val backStack = ArrayList<FragmentTransaction>()
    private val pending = ArrayList<FragmentTransaction>()
    private val handler = Handler(Looper.getMainLooper())
    private val resultListeners = HashMap<String, Pair<LifecycleOwner, FragmentResultListener>>()
    private val pendingResults = HashMap<String, Bundle>()
    private var state = Fragment.INITIALIZING
    private var executing = false

    var primaryNavigationFragment: Fragment? = null
        internal set

    val fragments: List<Fragment>
        get() = ArrayList(added)

    val backStackEntryCount: Int
        get() = backStack.size

    fun beginTransaction(): FragmentTransaction = FragmentTransaction(this)

    fun findFragmentById(id: Int): Fragment? =
        added.lastOrNull { it.id == id } ?: keptByBackStack.lastOrNull { it.id == id }

    fun findFragmentByTag(tag: String?): Fragment? =
        if (tag == null) null else added.lastOrNull { it.tag == tag } ?: keptByBackStack.lastOrNull { it.tag == tag }

    fun executePendingTransactions(): Boolean {
        // Returns false on a nested call during execution. The library throws
        // IllegalStateException here because the FragmentManager is already executing
        // transactions.
        if (executing) return false
        var didSomething = false
        while (pending.isNotEmpty()) {
            val transaction = pending.removeAt(0)
            execute(transaction)
            didSomething = true
        }
        return didSomething
    }

    fun popBackStack() {
        // Posts the pop on its own, and popBackStackImmediate first runs every pending
        // transaction. So a transaction committed after this call, but before the post runs, is
        // applied before the pop. The library queues the pop with the transactions, in commit
        // order.
        handler.post { popBackStackImmediate() }
    }

    fun popBackStackImmediate(): Boolean {
        executePendingTransactions()
        primaryNavigationFragment?.let { primary ->
            if (primary.state >= Fragment.CREATED && primary.childFragmentManager.popBackStackImmediate()) return true
        }
        val transaction = backStack.removeLastOrNull() ?: return false
        for (operation in transaction.executed.asReversed()) {
            when (operation.command) {
                FragmentTransaction.ADD -> {
                    added.remove(operation.fragment)
                    keptByBackStack.remove(operation.fragment)
                    moveToExpectedState(operation.fragment)
                }
                else -> {
                    keptByBackStack.remove(operation.fragment)
                    if (!added.contains(operation.fragment)) added.add(operation.fragment)
                    moveToExpectedState(operation.fragment)
                }
            }
        }
        if (transaction.primaryNavigationFragmentSet) primaryNavigationFragment = transaction.previousPrimary
        return true
    }

    fun setFragmentResultListener(requestKey: String, lifecycleOwner: LifecycleOwner, listener: FragmentResultListener) {
        val lifecycle = lifecycleOwner.lifecycle
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) return
        resultListeners[requestKey] = lifecycleOwner to listener
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_START) {
                    pendingResults.remove(requestKey)?.let { listener.onFragmentResult(requestKey, it) }
                }
                if (event == Lifecycle.Event.ON_DESTROY) {
                    lifecycle.removeObserver(this)
                    if (resultListeners[requestKey]?.second === listener) resultListeners.remove(requestKey)
                }
            }
        })
    }

    fun clearFragmentResultListener(requestKey: String) {
        // Drops only the map entry, so the observer that setFragmentResultListener added stays on
        // the lifecycle and keeps its listener. The library also removes that observer, here and
        // when a key's listener is replaced.
        resultListeners.remove(requestKey)
    }

    fun setFragmentResult(requestKey: String, result: Bundle) {
        val (owner, listener) = resultListeners[requestKey] ?: run {
            pendingResults[requestKey] = result
            return
        }
        if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            listener.onFragmentResult(requestKey, result)
        } else {
            pendingResults[requestKey] = result
        }
    }

    internal fun isAdded(fragment: Fragment): Boolean = added.contains(fragment)

    internal fun enqueue(transaction: FragmentTransaction) {
        pending.add(transaction)
        handler.post { executePendingTransactions() }
    }

    internal fun executeNow(transaction: FragmentTransaction) {
        executePendingTransactions()
        execute(transaction)
    }

    internal fun findContainer(containerId: Int): ViewGroup? =
        if (parent != null) parent.view?.findViewById(containerId) else activity.findViewById(containerId)

    /** Moves every fragment of this manager along with its host. */
    internal fun dispatchState(newState: Int) {
        state = newState
        executePendingTransactions()
        for (fragment in (added + keptByBackStack).toList()) moveToExpectedState(fragment)
    }

    private fun execute(transaction: FragmentTransaction) {
        executing = true
        try {
            val previousPrimary = primaryNavigationFragment
            for (operation in transaction.operations) {
                when (operation.command) {
                    FragmentTransaction.ADD -> addFragment(operation.fragment, transaction)
                    FragmentTransaction.REMOVE -> removeFragment(operation.fragment, transaction)
                    else -> {
                        added.filter { it.id == operation.fragment.id && it !== operation.fragment }
                            .forEach { removeFragment(it, transaction) }
                        addFragment(operation.fragment, transaction)
                    }
                }
            }
            if (transaction.primaryNavigationFragmentSet) {
                transaction.previousPrimary = previousPrimary
                primaryNavigationFragment = transaction.primaryNavigation
            }
            if (transaction.addedToBackStack) backStack.add(transaction)
        } finally {
            executing = false
        }
    }

    private fun addFragment(fragment: Fragment, transaction: FragmentTransaction) {
        check(fragment.manager == null || fragment.manager === this) { "Fragment $fragment is already added to another FragmentManager" }
        fragment.manager = this
        keptByBackStack.remove(fragment)
        if (!added.contains(fragment)) added.add(fragment)
        transaction.executed.add(FragmentTransaction.Operation(FragmentTransaction.ADD, fragment))
        moveToExpectedState(fragment)
    }

    private fun removeFragment(fragment: Fragment, transaction: FragmentTransaction) {
        if (!added.remove(fragment)) return
        if (transaction.addedToBackStack) keptByBackStack.add(fragment)
        if (primaryNavigationFragment === fragment) primaryNavigationFragment = null
        transaction.executed.add(FragmentTransaction.Operation(FragmentTransaction.REMOVE, fragment))
        moveToExpectedState(fragment)
    }

    private fun moveToExpectedState(fragment: Fragment) {
        val target = when {
            added.contains(fragment) ->
                if (fragment.inLayout && state >= Fragment.CREATED) maxOf(state, Fragment.VIEW_CREATED) else state
            keptByBackStack.contains(fragment) -> minOf(state, Fragment.CREATED)
            else -> Fragment.INITIALIZING
        }
        fragment.moveToState(target)
        if (!added.contains(fragment) && !keptByBackStack.contains(fragment)) {
            fragment.manager = null
            fragment.inflatedContainer = null
        }
    }

    internal companion object {
        private val inflating = ArrayList<Fragment>()

        /** Runs [block] (a fragment's onCreateView) noting that layouts inflated now belong to [fragment]. */
        fun <T> inflatingFor(fragment: Fragment, block: () -> T): T {
            inflating.add(fragment)
            try {
                return block()
            } finally {
                inflating.removeAt(inflating.size - 1)
            }
        }

        fun currentlyInflating(): Fragment? = inflating.lastOrNull()
    }
}
