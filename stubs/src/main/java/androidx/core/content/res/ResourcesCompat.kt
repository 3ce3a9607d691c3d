// Stand-in for androidx.core.content.res.ResourcesCompat (Android-only): fonts from resources.
package androidx.core.content.res

import android.content.Context
import android.graphics.Typeface
import androidx.annotation.FontRes

object ResourcesCompat {
    @JvmStatic
    fun getFont(context: Context, @FontRes id: Int): Typeface? = context.resources.getFont(id)
}
