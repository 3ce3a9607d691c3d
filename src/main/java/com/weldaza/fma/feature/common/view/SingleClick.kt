package com.weldaza.fma.feature.common.view

import android.os.SystemClock
import android.view.View

/** A click listener that ignores a press coming within [intervalMillis] of the one it ran for. */
class SingleClick(private val intervalMillis: Long = 600, private val action: (View) -> Unit) : View.OnClickListener {
    private var lastClick = 0L

    override fun onClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        if (lastClick != 0L && now - lastClick < intervalMillis) return
        lastClick = now
        action(view)
    }
}
