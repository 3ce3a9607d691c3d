// Stand-in for androidx.appcompat.widget.LinearLayoutCompat (Android-only): the framework LinearLayout,
// whose children get LinearLayoutCompat.LayoutParams.
package androidx.appcompat.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout

open class LinearLayoutCompat @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    open class LayoutParams : LinearLayout.LayoutParams {
        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
        constructor(width: Int, height: Int) : super(width, height)
        constructor(source: ViewGroup.LayoutParams) : super(source)
    }

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams = LayoutParams(context, attrs)

    override fun generateDefaultLayoutParams(): LayoutParams = when (orientation) {
        HORIZONTAL -> LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        else -> LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * A null lp gives the default params here; the library builds its LayoutParams from the
     * argument without this check.
     */
    override fun generateLayoutParams(lp: ViewGroup.LayoutParams?): LayoutParams =
        if (lp == null) generateDefaultLayoutParams() else LayoutParams(lp)

    override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean = p is LayoutParams
}
