/*
 * Binds the upcoming classes module, a RecyclerView, to an UpcomingClassesViewModel. Setting
 * viewModel requests a rebind. executeBindings needs a lifecycle owner, creates the list's adapter
 * and layout manager on the first pass, and submits the model's class view models. No LiveData is
 * registered, so the list refreshes only when the model is set again or the binding is
 * invalidated.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.fma.feature.home.presentation.adapters.UpcomingClassesModuleAdapter
import com.weldaza.fma.feature.home.presentation.viewmodel.UpcomingClassesViewModel
import com.weldaza.gethotyoga.R

/** Data binding of `view_upcoming_classes_module`: variable `viewModel` ([UpcomingClassesViewModel]), its classes listed. */
class UpcomingClassesModuleBinding private constructor(root: LinearLayout) : ViewDataBinding(null, root, 0) {
    val upcomingClassesList: RecyclerView = root.findViewById<RecyclerView>(R.id.upcomingClassesList)!!

    private var dirty = true

    var viewModel: UpcomingClassesViewModel? = null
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
        viewModel = value as UpcomingClassesViewModel?
        return true
    }

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {
        dirty = false
        // Without an owner the pass ends here with dirty already cleared, and the list is left
        // untouched until a later rebind.
        val owner = lifecycleOwner ?: return
        // An existing UpcomingClassesModuleAdapter is reused and keeps the owner it was created
        // with; the layout manager is set only together with a new adapter.
        val adapter = upcomingClassesList.adapter as? UpcomingClassesModuleAdapter
            ?: UpcomingClassesModuleAdapter(owner).also {
                upcomingClassesList.layoutManager = LinearLayoutManager(root.context)
                upcomingClassesList.adapter = it
            }
        // A null model or a null list submits an empty list.
        adapter.submitList(viewModel?.classViewModels.orEmpty())
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): UpcomingClassesModuleBinding {
            val root = inflater.inflate(R.layout.view_upcoming_classes_module, parent, false) as LinearLayout
            if (attachToParent) parent?.addView(root)
            return UpcomingClassesModuleBinding(root).also { it.setRootTag(root) }
        }
    }
}
