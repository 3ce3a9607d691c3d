// Stand-in for androidx.core.widget.TextViewCompat (Android-only): compound drawables on a TextView.
package androidx.core.widget

import android.graphics.drawable.Drawable
import android.widget.TextView

object TextViewCompat {
    @JvmStatic
    fun setCompoundDrawablesRelativeWithIntrinsicBounds(
        textView: TextView,
        start: Drawable?,
        top: Drawable?,
        end: Drawable?,
        bottom: Drawable?,
    ) {
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom)
    }
}
