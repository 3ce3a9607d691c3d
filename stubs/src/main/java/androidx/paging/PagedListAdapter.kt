// Stands in for androidx.paging.PagedListAdapter (paging runtime): an adapter over a submitted list whose items may be
// missing (null) while pages load. This stand-in is given the loaded items as a plain list.
package androidx.paging

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

abstract class PagedListAdapter<T : Any, VH : RecyclerView.ViewHolder> protected constructor(
    @Suppress("UNUSED_PARAMETER") diffCallback: DiffUtil.ItemCallback<T>,
) : RecyclerView.Adapter<VH>() {

    private var items: List<T?> = emptyList()

    open fun submitList(list: List<T?>?) {
        items = list?.toList() ?: emptyList()
        notifyDataSetChanged()
    }

    protected open fun getItem(position: Int): T? = items.getOrNull(position)

    override fun getItemCount(): Int = items.size
}
