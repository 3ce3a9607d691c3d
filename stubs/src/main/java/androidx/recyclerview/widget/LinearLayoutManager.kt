// Stands in for androidx.recyclerview.widget.LinearLayoutManager: tells RecyclerView to stack its items in one direction.
package androidx.recyclerview.widget

import android.content.Context

open class LinearLayoutManager @JvmOverloads constructor(
    @Suppress("UNUSED_PARAMETER") context: Context?,
    var orientation: Int = VERTICAL,
    @Suppress("UNUSED_PARAMETER") reverseLayout: Boolean = false,
) : RecyclerView.LayoutManager() {
    companion object {
        const val HORIZONTAL = RecyclerView.HORIZONTAL
        const val VERTICAL = RecyclerView.VERTICAL
    }
}
