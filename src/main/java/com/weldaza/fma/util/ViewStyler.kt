/*
 * Tints an action button with a given colour and sets its text to white.
 */
package com.weldaza.fma.util

import android.content.res.ColorStateList
import android.graphics.Color
import android.widget.Button
import androidx.annotation.ColorInt

/** Gives the app's action buttons their colour. */
object ViewStyler {
    @JvmStatic
    fun style(button: Button, @ColorInt color: Int) {
        button.backgroundTintList = ColorStateList.valueOf(color)
        // The text stays white whatever the tint, even on light colours.
        button.setTextColor(Color.WHITE)
    }
}
