// Stand-in for androidx.appcompat.widget.ViewUtils (Android-only): layout-direction helper.
package androidx.appcompat.widget

import android.view.View

object ViewUtils {
    @JvmStatic
    fun isLayoutRtl(view: View): Boolean = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
}
