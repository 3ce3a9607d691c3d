/*
 * Binds the last-visit home module to a LastVisitViewModel. Setting viewModel marks the binding
 * dirty and requests a rebind. executeBindings registers lastVisitState at index 0, the only local
 * field, and fills the description, subtitle, staff line and rate button label from it. Taps on
 * the rate button or anywhere on the root forward to the model that is set at click time.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.weldaza.fma.feature.home.presentation.viewmodel.LastVisitViewModel
import com.weldaza.gethotyoga.R

/** Data binding of `view_last_visit_module`: variable `viewModel` ([LastVisitViewModel]); its button rates the visit or edits the review, a tap on the visit opens its booking. */
class LastVisitModuleBinding private constructor(root: LinearLayout) : ViewDataBinding(null, root, 1) {
    val description: TextView = root.findViewById<TextView>(R.id.lastVisitDescription)!!
    val friendlyEnd: TextView = root.findViewById<TextView>(R.id.lastVisitFriendlyEnd)!!
    val staff: TextView = root.findViewById<TextView>(R.id.lastVisitStaff)!!
    val rateButton: Button = root.findViewById<Button>(R.id.lastVisitRateButton)!!

    /**
     * Listeners read viewModel only when clicked, so they use a model set after construction and
     * do nothing while it is null.
     */
    init {
        rateButton.setOnClickListener { viewModel?.onRateClicked() }
        root.setOnClickListener { viewModel?.onVisitClicked() }
    }

    private var dirty = true

    var viewModel: LastVisitViewModel? = null
        set(value) {
            field = value
            invalidateAll()
        }

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = dirty

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        viewModel = value as LastVisitViewModel?
        return true
    }

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        dirty = true
        return true
    }

    override fun executeBindings() {
        // Cleared first, so a state change during binding marks the binding dirty again.
        dirty = false
        updateLiveDataRegistration(0, viewModel?.lastVisitState)
        val state = viewModel?.lastVisitState?.value
        description.text = state?.description.orEmpty()
        friendlyEnd.text = state?.subtitle.orEmpty()
        // The staff name is formatted into home_staff_with; with no name the text is empty.
        staff.text = state?.staffName?.let { root.context.getString(R.string.home_staff_with, it) }.orEmpty()
        // isReviewed is read as a plain value, not observed, so the label changes only on a pass
        // triggered by lastVisitState or by a new model.
        rateButton.setText(if (viewModel?.isReviewed == true) R.string.home_edit_review else R.string.home_rate_visit)
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LastVisitModuleBinding {
            val root = inflater.inflate(R.layout.view_last_visit_module, parent, false) as LinearLayout
            if (attachToParent) parent?.addView(root)
            return LastVisitModuleBinding(root).also { it.setRootTag(root) }
        }
    }
}
