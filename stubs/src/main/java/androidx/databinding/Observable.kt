// Stands in for androidx.databinding.Observable (data-binding runtime): an object that reports property changes.
package androidx.databinding

interface Observable {
    fun addOnPropertyChangedCallback(callback: OnPropertyChangedCallback)

    fun removeOnPropertyChangedCallback(callback: OnPropertyChangedCallback)

    abstract class OnPropertyChangedCallback {
        abstract fun onPropertyChanged(sender: Observable, propertyId: Int)
    }
}
