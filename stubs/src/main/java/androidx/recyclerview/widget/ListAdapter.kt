// Stands in for androidx.recyclerview.widget.ListAdapter: an adapter over a submitted list; submitting a list that
// differs (by the DiffUtil.ItemCallback) replaces it and notifies the RecyclerView.
package androidx.recyclerview.widget

abstract class ListAdapter<T, VH : RecyclerView.ViewHolder> protected constructor(
    private val diffCallback: DiffUtil.ItemCallback<T>,
) : RecyclerView.Adapter<VH>() {

    private var items: List<T> = emptyList()

    val currentList: List<T> get() = items

    open fun submitList(list: List<T>?) = submitList(list, null)

    open fun submitList(list: List<T>?, commitCallback: Runnable?) {
        val newItems = list?.toList() ?: emptyList()
        val unchanged = newItems.size == items.size && newItems.indices.all { sameItem(items[it], newItems[it]) }
        items = newItems
        if (!unchanged) notifyDataSetChanged()
        commitCallback?.run()
    }

    private fun sameItem(oldItem: T, newItem: T): Boolean {
        if (oldItem == null || newItem == null) return oldItem == newItem
        return diffCallback.areItemsTheSame(oldItem, newItem) && diffCallback.areContentsTheSame(oldItem, newItem)
    }

    protected open fun getItem(position: Int): T = items[position]

    override fun getItemCount(): Int = items.size
}
