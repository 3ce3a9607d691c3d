// Stands in for androidx.viewbinding.ViewBindings (viewbinding runtime): finds a view by id below a binding's root.
package androidx.viewbinding

import android.view.View
import android.view.ViewGroup

object ViewBindings {
    /** Looks for [id] in the children of [rootView] (not the root itself), depth first. */
    @JvmStatic
    fun <T : View> findChildViewById(rootView: View, id: Int): T? {
        if (rootView !is ViewGroup) return null
        for (index in 0 until rootView.childCount) {
            val found = rootView.getChildAt(index).findViewById<T>(id)
            if (found != null) return found
        }
        return null
    }
}
