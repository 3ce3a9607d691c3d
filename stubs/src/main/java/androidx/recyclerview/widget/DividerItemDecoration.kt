// Stands in for androidx.recyclerview.widget.DividerItemDecoration: leaves room for a divider drawable after each item and draws it.
package androidx.recyclerview.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View

open class DividerItemDecoration(context: Context, private val orientation: Int) : RecyclerView.ItemDecoration() {
    private var divider: Drawable? = context.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider)).let {
        val drawable = it.getDrawable(0)
        it.recycle()
        drawable
    }

    fun setDrawable(drawable: Drawable) {
        divider = drawable
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val drawable = divider
        when {
            drawable == null -> outRect.set(0, 0, 0, 0)
            orientation == VERTICAL -> outRect.set(0, 0, 0, drawable.intrinsicHeight)
            else -> outRect.set(0, 0, drawable.intrinsicWidth, 0)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val drawable = divider ?: return
        for (index in 0 until parent.childCount) {
            val child = parent.getChildAt(index)
            if (orientation == VERTICAL) {
                // The divider spans only the child's own width; the library's divider spans the
                // list's width, inside its padding when it clips to padding.
                drawable.setBounds(child.left, child.bottom, child.right, child.bottom + drawable.intrinsicHeight)
            } else {
                drawable.setBounds(child.right, child.top, child.right + drawable.intrinsicWidth, child.bottom)
            }
            drawable.draw(c)
        }
    }

    companion object {
        const val HORIZONTAL = RecyclerView.HORIZONTAL
        const val VERTICAL = RecyclerView.VERTICAL
    }
}
