/*
 * Loads drawables and tints them with a colour resource.
 */
package com.weldaza.fma.util

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/** Drawables tinted with one of the app's colours. */
class DrawableHelper {
    /**
     * mutate() keeps the tint off other users of the same drawable resource, and the result is
     * null when the drawable cannot be loaded.
     */
    fun getTintedDrawable(context: Context, @DrawableRes drawable: Int, @ColorRes color: Int): Drawable? =
        ContextCompat.getDrawable(context, drawable)?.mutate()?.also { it.setTint(ContextCompat.getColor(context, color)) }
}
