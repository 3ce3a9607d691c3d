/*
 * Binds one upcoming class row to an UpcomingClassViewModel. It has no local fields, so nothing is
 * observed. setViewModel stores the model and requests a rebind, and executeBindings copies the
 * name, date-time text and location into the text views, leaving each empty when the model or its
 * value is null. The status label and divider are looked up but not set here.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.databinding.ViewDataBinding
import com.weldaza.fma.feature.home.presentation.viewmodel.UpcomingClassViewModel
import com.weldaza.gethotyoga.R

/** Data binding of `view_upcoming_class`: variable `viewModel` ([UpcomingClassViewModel]). */
class UpcomingClassItemBinding private constructor(root: LinearLayout) : ViewDataBinding(null, root, 0) {
    val name: TextView = root.findViewById<TextView>(R.id.upcomingClassName)!!
    val dateTime: TextView = root.findViewById<TextView>(R.id.upcomingClassDateTime)!!
    val location: TextView = root.findViewById<TextView>(R.id.upcomingClassLocation)!!
    val upcomingClassStatusLabel: ComposeView = root.findViewById<ComposeView>(R.id.upcomingClassStatusLabel)!!
    val divider: View = root.findViewById<View>(R.id.divider)!!

    private var dirty = true
    /**
     * Private; it is set only through setViewModel or setVariable, and both invalidate the
     * binding.
     */
    private var viewModel: UpcomingClassViewModel? = null

    fun setViewModel(viewModel: UpcomingClassViewModel?) {
        this.viewModel = viewModel
        invalidateAll()
    }

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = dirty

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        setViewModel(value as UpcomingClassViewModel?)
        return true
    }

    /**
     * Returns false because no field is registered, so no change requests a rebind from here.
     */
    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {
        dirty = false
        name.text = viewModel?.name.orEmpty()
        dateTime.text = viewModel?.dateTimeText.orEmpty()
        location.text = viewModel?.locationName.orEmpty()
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): UpcomingClassItemBinding {
            // Inflated detached and added by hand if asked; a null parent adds nothing, and the
            // root must be a LinearLayout.
            val root = inflater.inflate(R.layout.view_upcoming_class, parent, false) as LinearLayout
            if (attachToParent) parent?.addView(root)
            return UpcomingClassItemBinding(root).also { it.setRootTag(root) }
        }
    }
}
