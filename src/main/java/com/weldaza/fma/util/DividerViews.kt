/*
 * Makes the thin horizontal divider views placed between list rows.
 */
package com.weldaza.fma.util

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

object DividerViews {
    /** A one-pixel line between list rows. */
    @JvmStatic
    fun createDivider(context: Context): View = View(context).apply {
        // The height of 1 is in raw pixels, not dp, so the line stays one pixel thick at any
        // density.
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
        setBackgroundColor(0x1F000000)
    }
}
