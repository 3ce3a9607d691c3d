// Stands in for androidx.swiperefreshlayout.widget.SwipeRefreshLayout: a frame around a list; pulling down far enough
// from the top starts a refresh and tells the listener.
package androidx.swiperefreshlayout.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * Draws no indicator and passes every touch on; a release over 64dp below the press, with the
 * child at its top, starts a refresh.
 */
open class SwipeRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    fun interface OnRefreshListener {
        fun onRefresh()
    }

    private var listener: OnRefreshListener? = null
    private var downY = 0f
    private val triggerDistance = TRIGGER_DISTANCE_DP * resources.displayMetrics.density

    open var isRefreshing: Boolean = false

    open fun setOnRefreshListener(listener: OnRefreshListener?) {
        this.listener = listener
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> downY = ev.y
            MotionEvent.ACTION_UP -> {
                val atTop = getChildAt(0)?.canScrollVertically(-1) != true
                if (atTop && !isRefreshing && ev.y - downY > triggerDistance) {
                    isRefreshing = true
                    listener?.onRefresh()
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    private companion object {
        const val TRIGGER_DISTANCE_DP = 64
    }
}
