// Stands in for androidx.constraintlayout.widget.Group: gives its own visibility to the views it refers to.
package androidx.constraintlayout.widget

import android.content.Context
import android.util.AttributeSet

open class Group @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintHelper(context, attrs, defStyleAttr) {

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        (parent as? ConstraintLayout)?.let { updatePreLayout(it) }
    }

    override fun updatePreLayout(container: ConstraintLayout) {
        referencedIds.forEach { id -> container.findViewById<android.view.View>(id)?.visibility = visibility }
    }
}
