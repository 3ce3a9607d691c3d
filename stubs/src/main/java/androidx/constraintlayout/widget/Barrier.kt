// Stands in for androidx.constraintlayout.widget.Barrier: a helper that other views are placed against; nothing to
// place in this stand-in's frame layout, so it only refers to its views.
package androidx.constraintlayout.widget

import android.content.Context
import android.util.AttributeSet

open class Barrier @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintHelper(context, attrs, defStyleAttr)
