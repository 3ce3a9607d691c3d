// Stand-in for androidx.navigation.NavController (navigation-runtime, Android-only): keeps the back stack of a
// navigation graph and moves along it: actions and destination ids (with popUpTo), pops, up; fragment and dialog
// destinations are shown by its host (NavHostFragment), activity destinations are started with their arguments.
package androidx.navigation

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.annotation.NavigationRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.CopyOnWriteArrayList

open class NavController(val context: Context) {

    fun interface OnDestinationChangedListener {
        fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?)
    }

    /** What shows fragment and dialog destinations; [onBackStack] tells whether a fragment entry lies below. */
    internal interface DestinationHost {
        fun push(entry: NavBackStackEntry, onBackStack: Boolean)

        fun pop(entry: NavBackStackEntry, onBackStack: Boolean)
    }

    internal var host: DestinationHost? = null
    private var hostLifecycle: Lifecycle? = null
    private val entries = ArrayList<NavBackStackEntry>()
    private val listeners = CopyOnWriteArrayList<OnDestinationChangedListener>()
    private var rootGraph: NavGraph? = null
    private var lastDispatched: NavBackStackEntry? = null

    val navInflater: NavInflater by lazy { NavInflater(context) }

    var graph: NavGraph
        get() = checkNotNull(rootGraph) { "You must call setGraph() before calling getGraph()" }
        set(value) = setGraph(value, null)

    val currentDestination: NavDestination?
        get() = entries.lastOrNull()?.destination

    val currentBackStackEntry: NavBackStackEntry?
        get() = entries.lastOrNull()

    val previousBackStackEntry: NavBackStackEntry?
        get() = entries.getOrNull(entries.size - 2)

    fun setGraph(@NavigationRes graphResId: Int) = setGraph(navInflater.inflate(graphResId), null)

    fun setGraph(@NavigationRes graphResId: Int, startDestinationArgs: Bundle?) =
        setGraph(navInflater.inflate(graphResId), startDestinationArgs)

    fun setGraph(graph: NavGraph, startDestinationArgs: Bundle?) {
        while (entries.isNotEmpty()) popTop()
        rootGraph = graph
        navigateTo(graph.startLeaf(), startDestinationArgs)
        afterChange()
    }

    /**
     * Only destination ids match here, because no entry is kept for a graph; the library puts
     * graph entries on its back stack, so it returns an entry for a graph id that this stub
     * rejects.
     */
    fun getBackStackEntry(@IdRes destinationId: Int): NavBackStackEntry =
        entries.lastOrNull { it.destination.id == destinationId }
            ?: throw IllegalArgumentException("No destination with ID ${name(destinationId)} is on the NavController's back stack")

    fun navigate(@IdRes resId: Int) = navigate(resId, null)

    /** Follows the action [resId] of the current destination (or an enclosing graph), or goes to destination [resId]. */
    fun navigate(@IdRes resId: Int, args: Bundle?) {
        val from = currentDestination ?: graph
        val action = from.getAction(resId)
        val destinationId = action?.destinationId ?: resId
        val arguments = Bundle()
        action?.defaultArguments?.let { arguments.putAll(it) }
        args?.let { arguments.putAll(it) }
        if (action != null && action.popUpToId != 0) popBackStackInternal(action.popUpToId, action.popUpToInclusive)
        // A destination id of 0 without popUpTo just ends here with no change; the library throws
        // IllegalArgumentException, since it allows id 0 only together with popUpTo.
        if (destinationId != 0) {
            val destination = graph.findNode(destinationId)
                ?: throw IllegalArgumentException("Navigation action/destination ${name(resId)} cannot be found from the current destination $from")
            navigateTo(if (destination is NavGraph) destination.startLeaf() else destination, arguments)
        }
        afterChange()
    }

    fun navigate(directions: NavDirections) = navigate(directions.actionId, directions.arguments)

    fun popBackStack(): Boolean = currentDestination?.let { popBackStack(it.id, true) } ?: false

    /** Pops down to [destinationId] (a destination or a graph on the back stack), it too if [inclusive]. */
    fun popBackStack(@IdRes destinationId: Int, inclusive: Boolean): Boolean {
        val popped = popBackStackInternal(destinationId, inclusive)
        afterChange()
        return popped && currentDestination != null
    }

    /** Pops the current destination, or finishes the activity when it is the only one. */
    fun navigateUp(): Boolean {
        // With one entry left, the library does not finish the activity: it tries to open a parent
        // destination from a deep link or returns false, whereas this stub finishes the first
        // Activity found by unwrapping context.
        if (entries.size > 1) return popBackStack()
        val activity = generateSequence(context) { (it as? ContextWrapper)?.baseContext }.firstOrNull { it is Activity } as Activity?
        activity?.finish()
        return activity != null
    }

    fun addOnDestinationChangedListener(listener: OnDestinationChangedListener) {
        listeners.add(listener)
        entries.lastOrNull()?.let { listener.onDestinationChanged(this, it.destination, it.arguments) }
    }

    fun removeOnDestinationChangedListener(listener: OnDestinationChangedListener) {
        listeners.remove(listener)
    }

    /** Entries follow [owner]'s lifecycle (the hosting fragment's). */
    internal fun setHostLifecycle(owner: LifecycleOwner) {
        hostLifecycle = owner.lifecycle
        owner.lifecycle.addObserver(LifecycleEventObserver { _, _ -> updateEntryLifecycles() })
    }

    /** The host saw [entry]'s fragment go away by itself (back press, dialog dismissed): drop it and what is above. */
    internal fun onEntryRemovedByHost(entry: NavBackStackEntry) {
        val index = entries.indexOf(entry)
        if (index < 0) return
        while (entries.size > index + 1) popTop()
        entries.removeAt(index)
        entry.moveTo(Lifecycle.State.DESTROYED)
        afterChange()
    }

    private fun navigateTo(destination: NavDestination, args: Bundle?) {
        val arguments = Bundle(destination.defaultArguments)
        args?.let { arguments.putAll(it) }
        if (destination.kind == NavDestination.Kind.ACTIVITY) {
            startActivity(destination, arguments)
            return
        }
        val destinationHost = checkNotNull(host) { "NavController $this has no host to show $destination" }
        if (destination.kind == NavDestination.Kind.FRAGMENT) {
            while (entries.lastOrNull()?.destination?.kind == NavDestination.Kind.DIALOG) popTop()
        }
        val entry = NavBackStackEntry(destination, arguments)
        val onBackStack = entries.any { it.destination.kind == NavDestination.Kind.FRAGMENT }
        entries.add(entry)
        destinationHost.push(entry, onBackStack)
    }

    private fun startActivity(destination: NavDestination, arguments: Bundle) {
        val intent = Intent(destination.activityAction)
        destination.className?.let { intent.setClassName(context, it) }
        destination.activityData?.let { intent.data = Uri.parse(it) }
        intent.putExtras(arguments)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    private fun popBackStackInternal(destinationId: Int, inclusive: Boolean): Boolean {
        val exact = entries.indexOfLast { it.destination.id == destinationId }
        val stopAt = if (exact >= 0) {
            if (inclusive) exact else exact + 1
        } else {
            entries.indexOfFirst { it.destination.isWithin(destinationId) }.takeIf { it >= 0 } ?: return false
        }
        if (stopAt >= entries.size) return false
        while (entries.size > stopAt) popTop()
        return true
    }

    private fun popTop() {
        val entry = entries.removeAt(entries.size - 1)
        host?.pop(entry, entries.any { it.destination.kind == NavDestination.Kind.FRAGMENT })
        entry.moveTo(Lifecycle.State.DESTROYED)
    }

    private fun afterChange() {
        updateEntryLifecycles()
        val top = entries.lastOrNull()
        if (top != null && top !== lastDispatched) {
            lastDispatched = top
            for (listener in listeners) listener.onDestinationChanged(this, top.destination, top.arguments)
        }
    }

    /** Top entry: the host's state; under a dialog: at most started; under anything else: created. */
    private fun updateEntryLifecycles() {
        // Without setHostLifecycle, entries go up to RESUMED here; the library keeps them at
        // INITIALIZED until it is given a lifecycle owner.
        val hostState = hostLifecycle?.currentState ?: Lifecycle.State.RESUMED
        var maxState = hostState
        for (entry in entries.asReversed()) {
            entry.moveTo(maxState)
            maxState = if (entry.destination.kind == NavDestination.Kind.DIALOG) {
                minOf(maxState, Lifecycle.State.STARTED)
            } else {
                minOf(maxState, Lifecycle.State.CREATED)
            }
        }
    }

    private fun name(resId: Int): String = try {
        context.resources.getResourceName(resId)
    } catch (e: Exception) {
        "0x" + Integer.toHexString(resId)
    }
}
