// Stands in for androidx.viewpager2.widget.ViewPager2: shows the adapter's page at currentItem, re-bound when the
// adapter notifies or the current item changes.
package androidx.viewpager2.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows only the current page, with no swiping, re-binding on notifyDataSetChanged alone, since
 * ranged notifications are not observed here.
 */
class ViewPager2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private var page: RecyclerView.ViewHolder? = null
    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = showPage()
    }

    var adapter: RecyclerView.Adapter<*>? = null
        set(value) {
            field?.unregisterAdapterDataObserver(dataObserver)
            field = value
            value?.registerAdapterDataObserver(dataObserver)
            showPage()
        }

    var currentItem: Int = 0
        set(item) {
            field = item
            showPage()
        }

    /**
     * smoothScroll is ignored; the page switches at once.
     */
    fun setCurrentItem(item: Int, @Suppress("UNUSED_PARAMETER") smoothScroll: Boolean) {
        currentItem = item
    }

    private fun showPage() {
        @Suppress("UNCHECKED_CAST")
        val current = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>?
        val count = current?.itemCount ?: 0
        if (current == null || count == 0) {
            removeAllViews()
            page = null
            return
        }
        val position = currentItem.coerceIn(0, count - 1)
        val viewType = current.getItemViewType(position)
        val holder = page?.takeIf { it.itemViewType == viewType } ?: current.onCreateViewHolder(this, viewType)
        holder.recyclerViewType = viewType
        holder.recyclerPosition = position
        if (holder !== page) {
            removeAllViews()
            addView(holder.itemView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            page = holder
        }
        current.onBindViewHolder(holder, position)
    }
}
