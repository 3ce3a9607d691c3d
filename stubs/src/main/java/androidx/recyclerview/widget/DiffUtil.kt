// Stands in for androidx.recyclerview.widget.DiffUtil: the item comparison a ListAdapter uses to tell what changed.
package androidx.recyclerview.widget

class DiffUtil private constructor() {
    /**
     * Lacks androidx's getChangePayload(), which returns null by default.
     */
    abstract class ItemCallback<T> {
        abstract fun areItemsTheSame(oldItem: T & Any, newItem: T & Any): Boolean

        abstract fun areContentsTheSame(oldItem: T & Any, newItem: T & Any): Boolean
    }
}
