package com.weldaza.fma.util

import android.graphics.Color

object ColorContrast {
    /** Black or white, whichever reads better on [color]. */
    @JvmStatic
    fun textColorFor(color: Int): Int {
        val luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255
        return if (luminance > 0.6) Color.BLACK else Color.WHITE
    }
}
