/*
 * Hand-written data binding that shows the view model's welcomeMessage title and body in two text
 * views. Setting viewModel marks the binding dirty and requests a rebind. executeBindings then
 * clears the flag, observes welcomeMessage as local field 0 and copies its current value into the
 * views.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.weldaza.fma.feature.home.presentation.viewmodel.CustomHomeMessageViewModel
import com.weldaza.gethotyoga.R

/** Data binding of `view_custom_message_module`: variable `viewModel` ([CustomHomeMessageViewModel]). */
class CustomMessageModuleBinding private constructor(root: LinearLayout) : ViewDataBinding(null, root, 1) {
    /**
     * Both views are resolved in the constructor; a layout missing either throws
     * NullPointerException as the binding is built.
     */
    val title: TextView = root.findViewById<TextView>(R.id.customMessageTitle)!!
    val body: TextView = root.findViewById<TextView>(R.id.customMessageBody)!!

    private var dirty = true

    var viewModel: CustomHomeMessageViewModel? = null
        set(value) {
            field = value
            invalidateAll()
        }

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = dirty

    /**
     * Every variable id is taken as viewModel; a value of another type throws ClassCastException.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        viewModel = value as CustomHomeMessageViewModel?
        return true
    }

    /**
     * Reached when the observed LiveData changes, once a lifecycle owner is set; returning true
     * asks for a rebind.
     */
    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        dirty = true
        return true
    }

    override fun executeBindings() {
        dirty = false
        // Registering on each pass moves observation to the current view model's LiveData; with no
        // view model nothing is observed.
        updateLiveDataRegistration(0, viewModel?.welcomeMessage)
        val message = viewModel?.welcomeMessage?.value
        // A null view model or message shows empty text.
        title.text = message?.title.orEmpty()
        body.text = message?.body.orEmpty()
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CustomMessageModuleBinding {
            val root = inflater.inflate(R.layout.view_custom_message_module, parent, false) as LinearLayout
            if (attachToParent) parent?.addView(root)
            return CustomMessageModuleBinding(root).also { it.setRootTag(root) }
        }
    }
}
