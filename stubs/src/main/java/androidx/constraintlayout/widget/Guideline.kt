// Stands in for androidx.constraintlayout.widget.Guideline: an invisible line that takes no space.
package androidx.constraintlayout.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

open class Guideline @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {
    /**
     * Visibility can still be changed later in this stub; androidx's Guideline ignores
     * setVisibility.
     */
    init {
        super.setVisibility(GONE)
    }
}
