// Stands in for androidx.databinding.adapters.ViewBindingAdapter (data-binding base adapters): click listener with clickability.
package androidx.databinding.adapters

import android.view.View

object ViewBindingAdapter {
    @JvmStatic
    fun setOnClick(view: View, clickListener: View.OnClickListener?, clickable: Boolean) {
        view.setOnClickListener(clickListener)
        view.isClickable = clickable
    }
}
