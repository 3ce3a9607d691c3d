// Stand-in for androidx.core.view.ViewCompat (Android-only): background tint on a view.
package androidx.core.view

import android.content.res.ColorStateList
import android.view.View

object ViewCompat {
    @JvmStatic
    fun setBackgroundTintList(view: View, tintList: ColorStateList?) {
        view.backgroundTintList = tintList
    }
}
