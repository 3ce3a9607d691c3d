// Stand-in for androidx.navigation.NavBackStackEntry (navigation-common, Android-only): one destination on a
// NavController's back stack with its arguments, a SavedStateHandle (to pass results back) and a lifecycle:
// resumed on top, started under a dialog, created further down, destroyed once popped.
package androidx.navigation

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.SavedStateHandle
import java.util.UUID

class NavBackStackEntry internal constructor(
    val destination: NavDestination,
    val arguments: Bundle?,
) : LifecycleOwner {
    val id: String = UUID.randomUUID().toString()

    private val registry = LifecycleRegistry(this)

    override val lifecycle: Lifecycle
        get() = registry

    /**
     * Readable in any lifecycle state and never saved; androidx's throws before the entry reaches
     * CREATED.
     */
    val savedStateHandle: SavedStateHandle by lazy {
        @Suppress("DEPRECATION")
        SavedStateHandle(arguments?.keySet()?.associateWith { arguments.get(it) } ?: emptyMap())
    }

    internal fun moveTo(state: Lifecycle.State) {
        val current = registry.currentState
        if (current == Lifecycle.State.DESTROYED || state == current) return
        if (state == Lifecycle.State.DESTROYED && current == Lifecycle.State.INITIALIZED) {
            registry.currentState = Lifecycle.State.CREATED
        }
        registry.currentState = state
    }

    override fun toString(): String = "NavBackStackEntry($id) $destination"
}
