// Stands in for androidx.constraintlayout.widget.ConstraintHelper: an invisible view of a ConstraintLayout that refers
// to other children by id (app:constraint_referenced_ids).
package androidx.constraintlayout.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

abstract class ConstraintHelper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    var referencedIds: IntArray = readReferencedIds(attrs)

    private fun readReferencedIds(attrs: AttributeSet?): IntArray {
        if (attrs == null) return IntArray(0)
        val index = (0 until attrs.attributeCount).firstOrNull { attrs.getAttributeName(it) == "constraint_referenced_ids" }
            ?: return IntArray(0)
        return attrs.getAttributeValue(index).split(',').map { it.trim() }.filter { it.isNotEmpty() }
            .map { context.resources.getIdentifier(it, "id", context.packageName) }
            .filter { it != 0 }
            .toIntArray()
    }

    /** Called by the ConstraintLayout before it measures its children. */
    open fun updatePreLayout(container: ConstraintLayout) {}
}
