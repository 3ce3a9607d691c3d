// Stand-in for androidx.savedstate.SavedStateRegistryOwner (Android-only): a LifecycleOwner with a saved-state registry.
package androidx.savedstate

import androidx.lifecycle.LifecycleOwner

interface SavedStateRegistryOwner : LifecycleOwner {
    val savedStateRegistry: SavedStateRegistry
}
