// Stands in for androidx.databinding.adapters.TextViewBindingAdapter (data-binding base adapters): text and drawable setters.
package androidx.databinding.adapters

import android.graphics.drawable.Drawable
import android.widget.TextView

object TextViewBindingAdapter {
    /** Sets [text] unless the view already shows the same characters (keeps the cursor and avoids loops). */
    @JvmStatic
    fun setText(view: TextView, text: CharSequence?) {
        val old = view.text
        if (text === old || (text == null && old.isEmpty())) return
        if (text != null && old != null && text.toString() == old.toString()) return
        view.text = text
    }

    @JvmStatic
    fun setDrawableEnd(view: TextView, drawable: Drawable?) {
        drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        val current = view.compoundDrawablesRelative
        view.setCompoundDrawablesRelative(current[0], current[1], drawable, current[3])
    }
}
