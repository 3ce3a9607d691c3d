package adapters

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/** Binding adapters of lists: `items` on a RecyclerView submits them to its list adapter. */
object RecyclerViewBindingAdapters {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun setItems(recyclerView: RecyclerView, items: List<Any>?) {
        (recyclerView.adapter as? ListAdapter<Any, *>)?.submitList(items.orEmpty())
    }
}
