// Stands in for com.google.android.material.snackbar.Snackbar (Material Components): a short message shown as a text
// view (plus action button) at the bottom of the screen's content view, removed after its duration.
package com.google.android.material.snackbar

import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

class Snackbar private constructor(private val parent: ViewGroup, text: CharSequence, private val duration: Int) {
    private val handler = Handler(Looper.getMainLooper())
    private val callbacks = mutableListOf<Callback>()
    private val dismissOnTimeout = Runnable { dismiss(Callback.DISMISS_EVENT_TIMEOUT) }
    private var anchorView: View? = null

    val view: LinearLayout = LinearLayout(parent.context).apply {
        orientation = LinearLayout.HORIZONTAL
        addView(TextView(context).apply { this.text = text }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
    }

    /**
     * A button is always added, one more per call. The real Snackbar hides the action when the
     * text is empty or the listener is null.
     */
    fun setAction(text: CharSequence?, listener: View.OnClickListener?): Snackbar {
        view.addView(
            Button(view.context).apply {
                this.text = text
                setOnClickListener {
                    listener?.onClick(it)
                    dismiss(Callback.DISMISS_EVENT_ACTION)
                }
            },
        )
        return this
    }

    fun setAction(resId: Int, listener: View.OnClickListener?): Snackbar = setAction(view.context.getText(resId), listener)

    /** The bar is meant to sit above [anchorView]; the stand-in only keeps it. */
    fun setAnchorView(anchorView: View?): Snackbar {
        this.anchorView = anchorView
        return this
    }

    fun addCallback(callback: Callback?): Snackbar {
        callback?.let { callbacks.add(it) }
        return this
    }

    /**
     * This stub has no queue, so earlier bars stay up and onShown fires at once. The real Snackbar
     * shows one bar at a time, dismissing the previous one as consecutive, and animates.
     */
    fun show() {
        if (view.parent == null) {
            val params = if (parent is FrameLayout) {
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
            } else {
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            parent.addView(view, params)
            callbacks.toList().forEach { it.onShown(this) }
        }
        handler.removeCallbacks(dismissOnTimeout)
        when (duration) {
            LENGTH_INDEFINITE -> Unit
            LENGTH_SHORT -> handler.postDelayed(dismissOnTimeout, SHORT_MILLIS)
            LENGTH_LONG -> handler.postDelayed(dismissOnTimeout, LONG_MILLIS)
            else -> handler.postDelayed(dismissOnTimeout, duration.toLong())
        }
    }

    fun dismiss() = dismiss(Callback.DISMISS_EVENT_MANUAL)

    private fun dismiss(event: Int) {
        handler.removeCallbacks(dismissOnTimeout)
        if (view.parent == null) return
        parent.removeView(view)
        callbacks.toList().forEach { it.onDismissed(this, event) }
    }

    open class Callback {
        open fun onShown(sb: Snackbar?) {}

        open fun onDismissed(transientBottomBar: Snackbar?, event: Int) {}

        companion object {
            const val DISMISS_EVENT_SWIPE = 0
            const val DISMISS_EVENT_ACTION = 1
            const val DISMISS_EVENT_TIMEOUT = 2
            const val DISMISS_EVENT_MANUAL = 3
        }
    }

    companion object {
        const val LENGTH_INDEFINITE = -2
        const val LENGTH_SHORT = -1
        const val LENGTH_LONG = 0
        private const val SHORT_MILLIS = 1500L
        private const val LONG_MILLIS = 2750L

        @JvmStatic
        fun make(view: View, text: CharSequence, duration: Int): Snackbar = Snackbar(findSuitableParent(view), text, duration)

        @JvmStatic
        fun make(view: View, resId: Int, duration: Int): Snackbar = make(view, view.resources.getText(resId), duration)

        /** The screen's content view above [view], else the outermost view group holding it. */
        private fun findSuitableParent(view: View): ViewGroup {
            var current: View? = view
            var outermost: ViewGroup? = null
            while (current != null) {
                // Unlike the real Snackbar, this stub never prefers a CoordinatorLayout, and its
                // fallback is the outermost view group of any type rather than a FrameLayout.
                if (current is FrameLayout && current.id == android.R.id.content) return current
                if (current is ViewGroup) outermost = current
                current = current.parent as? View
            }
            return outermost ?: throw IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.")
        }
    }
}
