// Stand-in for androidx.savedstate.SavedStateRegistry (Android-only): components register providers whose
// bundles are written into the owner's instance state and handed back after re-creation.
package androidx.savedstate

import android.os.Bundle

/**
 * Saves providers' bundles under one key; restored bundles are consumed once.
 */
class SavedStateRegistry {
    fun interface SavedStateProvider {
        fun saveState(): Bundle
    }

    private val providers = LinkedHashMap<String, SavedStateProvider>()
    private var restoredState: Bundle? = null

    fun registerSavedStateProvider(key: String, provider: SavedStateProvider) {
        require(!providers.containsKey(key)) { "SavedStateProvider with the given key is already registered" }
        providers[key] = provider
    }

    fun unregisterSavedStateProvider(key: String) {
        providers.remove(key)
    }

    /**
     * Gives null before any restore; the real registry throws there.
     */
    fun consumeRestoredStateForKey(key: String): Bundle? {
        val state = restoredState ?: return null
        val result = state.getBundle(key)
        state.remove(key)
        return result
    }

    internal fun performRestore(savedState: Bundle?) {
        restoredState = savedState?.getBundle(SAVED_STATE_KEY)
    }

    internal fun performSave(outBundle: Bundle) {
        val components = Bundle()
        restoredState?.let { components.putAll(it) }
        providers.forEach { (key, provider) -> components.putBundle(key, provider.saveState()) }
        if (!components.isEmpty) outBundle.putBundle(SAVED_STATE_KEY, components)
    }

    private companion object {
        const val SAVED_STATE_KEY = "androidx.lifecycle.BundlableSavedStateRegistry.key"
    }
}
