// Stands in for androidx.constraintlayout.widget.ConstraintSet: a copy of a ConstraintLayout's child settings
// (here: visibility) that can be changed and applied back.
package androidx.constraintlayout.widget

import android.view.View

class ConstraintSet {
    private val visibilities = HashMap<Int, Int>()

    fun clone(constraintLayout: ConstraintLayout) {
        visibilities.clear()
        for (index in 0 until constraintLayout.childCount) {
            val child = constraintLayout.getChildAt(index)
            if (child.id != View.NO_ID) visibilities[child.id] = child.visibility
        }
    }

    fun setVisibility(viewId: Int, visibility: Int) {
        visibilities[viewId] = visibility
    }

    fun applyTo(constraintLayout: ConstraintLayout) {
        for (index in 0 until constraintLayout.childCount) {
            val child = constraintLayout.getChildAt(index)
            visibilities[child.id]?.let { child.visibility = it }
        }
    }
}
