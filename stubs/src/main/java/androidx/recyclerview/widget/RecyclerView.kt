// Stands in for androidx.recyclerview.widget.RecyclerView: a ViewGroup that shows every adapter item as a child,
// stacked vertically or horizontally (by its LinearLayoutManager), and re-binds them when the adapter notifies.
package androidx.recyclerview.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup

open class RecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ViewGroup(context, attrs, defStyleAttr) {

    private val holders = mutableListOf<ViewHolder>()
    private val decorations = mutableListOf<ItemDecoration>()
    private val state = State()
    private var pool = RecycledViewPool()
    private var syncing = false
    private var resyncRequested = false
    private val dataObserver = object : AdapterDataObserver() {
        override fun onChanged() = syncWithAdapter()
    }

    var layoutManager: LayoutManager? = null
        set(value) {
            field = value
            requestLayout()
        }

    var adapter: Adapter<*>? = null
        set(value) {
            if (field === value) return
            field?.unregisterAdapterDataObserver(dataObserver)
            holders.clear()
            removeAllViews()
            field = value
            value?.registerAdapterDataObserver(dataObserver)
            syncWithAdapter()
        }

    init {
        // app:layoutManager (any class name) gives a LinearLayoutManager with android:orientation.
        if (attrs != null && (0 until attrs.attributeCount).any { attrs.getAttributeName(it) == "layoutManager" }) {
            layoutManager = LinearLayoutManager(context, attrs.getAttributeIntValue(ANDROID_NAMESPACE, "orientation", VERTICAL), false)
        }
    }

    fun setRecycledViewPool(pool: RecycledViewPool?) {
        this.pool = pool ?: RecycledViewPool()
    }

    fun addItemDecoration(decoration: ItemDecoration) {
        decorations.add(decoration)
        setWillNotDraw(false)
        requestLayout()
    }

    /** Every item is laid out, so scrolling to an item scrolls the content to its child view. */
    fun smoothScrollToPosition(position: Int) {
        val child = holders.getOrNull(position)?.itemView ?: return
        // This jumps at once with scrollTo; the library animates the scroll through the layout
        // manager's smooth scroller.
        if (isVertical()) scrollTo(0, child.top - paddingTop) else scrollTo(child.left - paddingLeft, 0)
    }

    /**
     * With no layout manager, items still stack vertically here; the library lays out no children
     * until a layout manager is set.
     */
    private fun isVertical() = (layoutManager as? LinearLayoutManager)?.orientation != HORIZONTAL

    private fun recycle(holder: ViewHolder) {
        holder.recyclerPosition = NO_POSITION
        // The holder goes to the pool with no adapter callback; the library calls
        // Adapter.onViewRecycled first.
        pool.putRecycledView(holder)
    }

    /** Brings the children in line with the adapter: reuses the holder at each position when its view type fits, binds all. */
    private fun syncWithAdapter() {
        // A notify that arrives during this pass, for example from onBindViewHolder, only reruns
        // the loop here; the library throws IllegalStateException for a notify made while it
        // computes a layout.
        if (syncing) {
            resyncRequested = true
            return
        }
        syncing = true
        try {
            do {
                resyncRequested = false
                @Suppress("UNCHECKED_CAST")
                val current = adapter as Adapter<ViewHolder>?
                val count = current?.itemCount ?: 0
                for (position in 0 until count) {
                    val viewType = current!!.getItemViewType(position)
                    var holder = holders.getOrNull(position)
                    if (holder == null || holder.itemViewType != viewType) {
                        if (holder != null) {
                            removeView(holder.itemView)
                            recycle(holder)
                        }
                        holder = pool.getRecycledView(viewType) ?: current.onCreateViewHolder(this, viewType)
                        holder.recyclerViewType = viewType
                        if (position < holders.size) holders[position] = holder else holders.add(holder)
                        addView(holder.itemView, position)
                    }
                    holder.recyclerPosition = position
                    current.onBindViewHolder(holder, position)
                }
                while (holders.size > count) {
                    val holder = holders.removeAt(holders.size - 1)
                    removeView(holder.itemView)
                    recycle(holder)
                }
            } while (resyncRequested)
        } finally {
            syncing = false
        }
        requestLayout()
        invalidate()
    }

    private fun decorationOffsets(child: View): Rect {
        val total = Rect()
        val one = Rect()
        state.itemCount = adapter?.itemCount ?: 0
        decorations.forEach {
            one.setEmpty()
            it.getItemOffsets(one, child, this, state)
            total.left += one.left
            total.top += one.top
            total.right += one.right
            total.bottom += one.bottom
        }
        return total
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val vertical = isVertical()
        val unbounded = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        var along = 0
        var across = 0
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            if (child.visibility == GONE) continue
            val params = child.layoutParams as MarginLayoutParams
            val offsets = decorationOffsets(child)
            val horizontalUsed = paddingLeft + paddingRight + params.leftMargin + params.rightMargin + offsets.left + offsets.right
            val verticalUsed = paddingTop + paddingBottom + params.topMargin + params.bottomMargin + offsets.top + offsets.bottom
            child.measure(
                getChildMeasureSpec(if (vertical) widthMeasureSpec else unbounded, horizontalUsed, params.width),
                getChildMeasureSpec(if (vertical) unbounded else heightMeasureSpec, verticalUsed, params.height),
            )
            val width = child.measuredWidth + horizontalUsed - paddingLeft - paddingRight
            val height = child.measuredHeight + verticalUsed - paddingTop - paddingBottom
            if (vertical) {
                along += height
                across = maxOf(across, width)
            } else {
                along += width
                across = maxOf(across, height)
            }
        }
        val contentWidth = (if (vertical) across else along) + paddingLeft + paddingRight
        val contentHeight = (if (vertical) along else across) + paddingTop + paddingBottom
        setMeasuredDimension(resolveSize(contentWidth, widthMeasureSpec), resolveSize(contentHeight, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val vertical = isVertical()
        var x = paddingLeft
        var y = paddingTop
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            if (child.visibility == GONE) continue
            val params = child.layoutParams as MarginLayoutParams
            val offsets = decorationOffsets(child)
            val left = x + params.leftMargin + offsets.left
            val top = y + params.topMargin + offsets.top
            child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
            if (vertical) {
                y = top + child.measuredHeight + params.bottomMargin + offsets.bottom
            } else {
                x = left + child.measuredWidth + params.rightMargin + offsets.right
            }
        }
    }

    override fun onDraw(c: Canvas) {
        super.onDraw(c)
        decorations.forEach { it.onDraw(c, this, state) }
    }

    override fun generateLayoutParams(attrs: AttributeSet?): ViewGroup.LayoutParams = MarginLayoutParams(context, attrs)

    override fun generateDefaultLayoutParams(): ViewGroup.LayoutParams =
        if (isVertical()) MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT) else MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)

    override fun generateLayoutParams(p: ViewGroup.LayoutParams): ViewGroup.LayoutParams =
        if (p is MarginLayoutParams) MarginLayoutParams(p) else MarginLayoutParams(p)

    override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean = p is MarginLayoutParams

    /** Supplies the item views and binds item data to them. */
    abstract class Adapter<VH : ViewHolder> {
        private val observers = mutableListOf<AdapterDataObserver>()

        abstract fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH

        abstract fun onBindViewHolder(holder: VH, position: Int)

        abstract fun getItemCount(): Int

        /** Lets Kotlin callers read `itemCount` as a property, as they do on the library's Java class. */
        @get:JvmName("itemCountProperty")
        val itemCount: Int get() = getItemCount()

        open fun getItemViewType(position: Int): Int = 0

        fun registerAdapterDataObserver(observer: AdapterDataObserver) {
            observers.add(observer)
        }

        fun unregisterAdapterDataObserver(observer: AdapterDataObserver) {
            observers.remove(observer)
        }

        fun notifyDataSetChanged() = observers.toList().forEach { it.onChanged() }

        fun notifyItemChanged(position: Int) = notifyItemRangeChanged(position, 1)

        fun notifyItemRangeChanged(positionStart: Int, itemCount: Int) =
            observers.toList().forEach { it.onItemRangeChanged(positionStart, itemCount) }

        fun notifyItemInserted(position: Int) = notifyItemRangeInserted(position, 1)

        fun notifyItemRangeInserted(positionStart: Int, itemCount: Int) =
            observers.toList().forEach { it.onItemRangeInserted(positionStart, itemCount) }

        fun notifyItemRemoved(position: Int) = notifyItemRangeRemoved(position, 1)

        fun notifyItemRangeRemoved(positionStart: Int, itemCount: Int) =
            observers.toList().forEach { it.onItemRangeRemoved(positionStart, itemCount) }

        fun notifyItemMoved(fromPosition: Int, toPosition: Int) =
            observers.toList().forEach { it.onItemRangeMoved(fromPosition, toPosition, 1) }
    }

    /** Hears an adapter's changes; every range change counts as a change of the whole data set unless overridden. */
    abstract class AdapterDataObserver {
        open fun onChanged() {}

        open fun onItemRangeChanged(positionStart: Int, itemCount: Int) = onChanged()

        open fun onItemRangeInserted(positionStart: Int, itemCount: Int) = onChanged()

        open fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = onChanged()

        open fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = onChanged()
    }

    /** Holds one item view and its place in the adapter. */
    abstract class ViewHolder(@JvmField val itemView: View) {
        internal var recyclerPosition = NO_POSITION
        internal var recyclerViewType = 0

        val itemViewType: Int get() = recyclerViewType
        val layoutPosition: Int get() = recyclerPosition
        /**
         * All four positions read the same value here; in the library adapter positions can differ
         * from the layout position while updates are pending, and bindingAdapterPosition is
         * relative to the inner adapter of a ConcatAdapter.
         */
        val adapterPosition: Int get() = recyclerPosition
        val bindingAdapterPosition: Int get() = recyclerPosition
        val absoluteAdapterPosition: Int get() = recyclerPosition
    }

    /** Decides how items are placed; this stand-in knows vertical and horizontal stacking (LinearLayoutManager). */
    abstract class LayoutManager

    /** Adds offsets around item views and draws behind them. */
    abstract class ItemDecoration {
        open fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: State) {
            outRect.set(0, 0, 0, 0)
        }

        open fun onDraw(c: Canvas, parent: RecyclerView, state: State) {}
    }

    class State {
        var itemCount = 0
            internal set
    }

    /** Item holders set aside by view type, shareable between lists. */
    open class RecycledViewPool {
        private val scrap = SparseArray<MutableList<ViewHolder>>()

        fun putRecycledView(scrapHolder: ViewHolder) {
            val list = scrap.get(scrapHolder.itemViewType) ?: mutableListOf<ViewHolder>().also { scrap.put(scrapHolder.itemViewType, it) }
            // This pool keeps any number of holders per view type; the library keeps at most five
            // per type by default and drops the rest.
            list.add(scrapHolder)
        }

        fun getRecycledView(viewType: Int): ViewHolder? = scrap.get(viewType)?.removeLastOrNull()
    }

    companion object {
        const val HORIZONTAL = 0
        const val VERTICAL = 1
        const val NO_POSITION = -1
        private const val ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android"
    }
}
