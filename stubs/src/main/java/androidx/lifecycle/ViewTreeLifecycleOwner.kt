// Stand-in for androidx.lifecycle.ViewTreeLifecycleOwner (lifecycle-runtime, Android-only): the
// LifecycleOwner of a view tree, found from any view in it. Activities and fragments set it on their roots.
@file:JvmName("ViewTreeLifecycleOwner")

package androidx.lifecycle

import android.view.View
import java.util.WeakHashMap

private val lifecycleOwners = WeakHashMap<View, LifecycleOwner>()

@JvmName("set")
fun View.setViewTreeLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
    if (lifecycleOwner == null) lifecycleOwners.remove(this) else lifecycleOwners[this] = lifecycleOwner
}

@JvmName("get")
fun View.findViewTreeLifecycleOwner(): LifecycleOwner? {
    var view: View? = this
    while (view != null) {
        lifecycleOwners[view]?.let { return it }
        view = view.parent as? View
    }
    return null
}
