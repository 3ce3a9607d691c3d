// Stand-in for androidx.core.graphics.drawable.DrawableCompat (Android-only): drawable tinting.
package androidx.core.graphics.drawable

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt

object DrawableCompat {
    @JvmStatic
    fun setTint(drawable: Drawable, @ColorInt tint: Int) {
        drawable.setTint(tint)
    }
}
