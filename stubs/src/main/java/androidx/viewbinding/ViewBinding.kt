// Stands in for androidx.viewbinding.ViewBinding (viewbinding runtime): a binding exposes its root view.
package androidx.viewbinding

import android.view.View

interface ViewBinding {
    val root: View
}
