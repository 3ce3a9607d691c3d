// Stand-in for androidx.lifecycle.SavedStateHandle (lifecycle-viewmodel-savedstate, Android-only):
// a key-value map handed to a ViewModel, filled with its owner's arguments.
package androidx.lifecycle

class SavedStateHandle(initialState: Map<String, Any?> = emptyMap()) {
    private val values = LinkedHashMap<String, Any?>(initialState)

    operator fun contains(key: String): Boolean = values.containsKey(key)

    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(key: String): T? = values[key] as T?

    operator fun <T> set(key: String, value: T?) {
        values[key] = value
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> remove(key: String): T? = values.remove(key) as T?

    fun keys(): Set<String> = values.keys
}
