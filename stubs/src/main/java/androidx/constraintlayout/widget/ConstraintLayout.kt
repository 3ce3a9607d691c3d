// Stands in for androidx.constraintlayout.widget.ConstraintLayout: a FrameLayout whose layout params carry the
// constraint fields the app sets; constraint helpers (Group) apply themselves before each measure.
package androidx.constraintlayout.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Places children as a FrameLayout does and ignores the constraint fields, where the library sizes
 * and places each child by its constraints.
 */
open class ConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        for (index in 0 until childCount) (getChildAt(index) as? ConstraintHelper)?.updatePreLayout(this)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun generateLayoutParams(attrs: AttributeSet?): FrameLayout.LayoutParams = LayoutParams(context, attrs)

    override fun generateDefaultLayoutParams(): FrameLayout.LayoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams): ViewGroup.LayoutParams = LayoutParams(lp)

    override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean = p is LayoutParams

    open class LayoutParams : FrameLayout.LayoutParams {
        @JvmField var startToStart = UNSET
        @JvmField var endToEnd = UNSET
        @JvmField var endToStart = UNSET
        @JvmField var horizontalChainStyle = CHAIN_SPREAD

        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
            // A 0dp ("match constraints") size spans the parent here.
            if (width == 0) width = MATCH_PARENT
            if (height == 0) height = MATCH_PARENT
        }

        constructor(width: Int, height: Int) : super(width, height)

        constructor(source: ViewGroup.LayoutParams) : super(source)

        companion object {
            const val UNSET = -1
            const val PARENT_ID = 0
            const val CHAIN_SPREAD = 0
            const val CHAIN_SPREAD_INSIDE = 1
            const val CHAIN_PACKED = 2
        }
    }
}
