// Stands in for androidx.databinding.BaseObservable (data-binding runtime): keeps callbacks and tells them of property changes.
package androidx.databinding

/**
 * Lacks androidx's notifyChange(); call notifyPropertyChanged(0) instead.
 */
open class BaseObservable : Observable {
    private val callbacks = mutableListOf<Observable.OnPropertyChangedCallback>()

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        synchronized(callbacks) { callbacks.add(callback) }
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        synchronized(callbacks) { callbacks.remove(callback) }
    }

    /** Tells every callback that the property with BR id [fieldId] changed (0 = all properties). */
    fun notifyPropertyChanged(fieldId: Int) {
        val current = synchronized(callbacks) { callbacks.toList() }
        current.forEach { it.onPropertyChanged(this, fieldId) }
    }
}
