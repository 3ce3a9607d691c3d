/*
 * Binds the instructor row of the class screen by hand. Setting the view model installs a Compose
 * avatar that observes the image URL itself and marks the binding dirty. executeBindings then
 * registers the instructor name LiveData as field 0, the only one of the single slot given to the
 * base class. It shows either the name or the empty message, never both.
 */
package app.databinding

import android.view.View
import android.widget.TextView
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import com.weldaza.fma.core.compose.Avatar
import com.weldaza.fma.feature.book.presentation.viewmodel.ClassStaffViewModel
import com.weldaza.gethotyoga.R

/**
 * Data binding of `view_class_staff` (the class detail screen's instructor row): variable `viewModel`
 * ([ClassStaffViewModel]). A class whose instructor is not given (masked) says that none is set yet.
 */
class ViewClassStaffBinding(bindingComponent: DataBindingComponent?, root: View) : ClassStaffBinding(
    bindingComponent, root, 1,
    root.findViewById<TextView>(R.id.class_staff_title)!!,
    root.findViewById<ComposeView>(R.id.class_staff_avatar)!!,
    root.findViewById<TextView>(R.id.class_instructor)!!,
    root.findViewById<TextView>(R.id.class_staff_empty)!!,
    root as ConstraintLayout,
) {
    /**
     * True until the first executeBindings, so the initial pass always runs.
     */
    private var dirty = true

    init {
        setRootTag(root)
    }

    override fun setViewModel(viewModel: ClassStaffViewModel?) {
        this.viewModel = viewModel
        viewModel?.let { staff ->
            composeView.setContent {
                val imageUrl by staff.instructorImageUrl.observeAsState()
                // The image URL may still be null before the LiveData emits; it is passed to the
                // avatar unchanged at a size of 48 dp.
                Avatar(model = Avatar.ImageAvatar(imageUrl, 48.dp))
            }
        }
        invalidateAll()
    }

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = dirty

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        // The variable id is not checked; a value that is not a ClassStaffViewModel throws
        // ClassCastException.
        setViewModel(value as ClassStaffViewModel?)
        return true
    }

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        // The only registered field is the name, so any change means the row must be rebound.
        dirty = true
        return true
    }

    override fun executeBindings() {
        // Cleared first, so a name change during this pass schedules another one.
        dirty = false
        updateLiveDataRegistration(0, viewModel?.instructorName)
        val name = viewModel?.instructorName?.value
        subtitleText.text = name
        // A null name, whether from no model or no value yet, hides the subtitle and shows the
        // empty text below. An empty string still counts as a name.
        subtitleText.visibility = if (name != null) View.VISIBLE else View.GONE
        emptyText.visibility = if (name == null) View.VISIBLE else View.GONE
    }
}
