package com.weldaza.fma.views.fragments.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * A list of [T] items, in sections when [setHasHeaders] is on: consecutive items with the same header text
 * ([headerTextProvider]) form a section under a header row ([headerLayout], text in [headerTextViewId]). Rows are
 * numbered with their headers; [getItem] answers a row's item, or its header text for a header row. Subclasses give
 * the layouts, view holders and binding of the item rows; item rows report [VIEW_TYPE_LIST_ITEM] as their type.
 */
abstract class BaseListAdapter<T>(
    protected val context: Context,
    private val headerLayout: Int,
    private val headerTextViewId: Int,
    items: List<T>,
    private val headerTextProvider: ItemTextProvider<T>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** The header text of an item. */
    fun interface ItemTextProvider<T> {
        fun getText(item: T): String
    }

    /** An item row's view holder. */
    open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /** A header row's view holder, with the icon at its end. */
    abstract class BaseHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun getRightIconView(): View
    }

    /**
     * The adapter keeps its own copy, so later changes to the list passed in do not show.
     */
    private val items = items.toMutableList()
    private var hasHeaders = false

    /** Shows the section headers even while [setHasHeaders] is off. */
    var showHeaderInUnfocusedState = false
        set(value) {
            field = value
            rebuildRows()
        }

    /** The rows: a header's text, or an item. */
    private var rows: List<Any?> = emptyList()

    init {
        // Builds the first rows; headers are off until setHasHeaders or showHeaderInUnfocusedState
        // turns them on.
        rebuildRows()
    }

    fun setHasHeaders(hasHeaders: Boolean) {
        this.hasHeaders = hasHeaders
        rebuildRows()
    }

    protected open fun getEmptyText(): String? = null

    /** The text shown when the list is empty. */
    protected open val emptyMessage: String? get() = getEmptyText()

    protected abstract fun getLayoutForViewType(viewType: Int): Int

    protected abstract fun createViewHolder(viewType: Int, view: View): RecyclerView.ViewHolder

    protected abstract fun bindViewHolder(position: Int, viewHolder: RecyclerView.ViewHolder, viewType: Int)

    /** A header row's view holder; by default the header row itself stands at its end. */
    protected open fun createDropdownViewHolder(convertView: View): BaseHeaderViewHolder =
        object : BaseHeaderViewHolder(convertView) {
            override fun getRightIconView(): View = itemView
        }

    /** The item of row [position], or its header text for a header row. */
    fun getItem(position: Int): Any? = rows.getOrNull(position).let { (it as? HeaderRow)?.text ?: it }

    /** The item of item row [position]. */
    @Suppress("UNCHECKED_CAST")
    protected open fun getTypedItem(position: Int): T = rows[position] as T

    /**
     * Looks at all items by their header text, whether or not headers are shown.
     */
    fun getItemsUnderHeader(header: String): List<T> = items.filter { headerTextProvider.getText(it) == header }

    fun addItem(item: T) {
        items += item
        rebuildRows()
    }

    fun addAll(newItems: Collection<T>) {
        items += newItems
        rebuildRows()
    }

    fun clear() {
        items.clear()
        rebuildRows()
    }

    /** Row [position] changed; [payload] names what (the row is bound again in full). */
    fun notifyItemChanged(position: Int, payload: Any?) = notifyItemChanged(position)

    private fun rebuildRows() {
        rows = if (!hasHeaders && !showHeaderInUnfocusedState) {
            items.toList()
        } else {
            buildList {
                var header: String? = null
                items.forEach { item ->
                    val text = headerTextProvider.getText(item)
                    // A header starts whenever the text differs from the item before, so equal
                    // texts apart form two sections. For example, texts A, A, B, A give the rows
                    // header A, item, item, header B, item, header A, item.
                    if (text != header) {
                        add(HeaderRow(text))
                        header = text
                    }
                    add(item)
                }
            }
        }
        // Every change redraws the whole list.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = rows.size

    override fun getItemViewType(position: Int): Int =
        if (rows[position] is HeaderRow) VIEW_TYPE_HEADER else VIEW_TYPE_LIST_ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == VIEW_TYPE_HEADER) {
            createDropdownViewHolder(inflater.inflate(headerLayout, parent, false))
        } else {
            createViewHolder(viewType, inflater.inflate(getLayoutForViewType(viewType), parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = rows[position]
        if (row is HeaderRow) {
            // If the header layout has no view with headerTextViewId, the row shows no text.
            holder.itemView.findViewById<TextView>(headerTextViewId)?.text = row.text
        } else {
            bindViewHolder(position, holder, getItemViewType(position))
        }
    }

    /** A header row and its text. */
    private data class HeaderRow(val text: String)

    companion object {
        /**
         * Subclasses' item view types must differ from VIEW_TYPE_HEADER, or onCreateViewHolder
         * would build headers for them.
         */
        const val VIEW_TYPE_HEADER = -58
        const val VIEW_TYPE_LIST_ITEM = -59
    }
}
