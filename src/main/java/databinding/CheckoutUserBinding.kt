/*
 * Shows who the checkout is for: the first name from UserViewModel, or a "self" label. When
 * selection is on, tapping the view starts member selection. Each setter stores its value and
 * calls bind, but bind does nothing until both a view model and a lifecycle owner are set, in
 * either order.
 */
package databinding

import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel
import com.weldaza.gethotyoga.R

/** Binding of `view_checkout_user`: who the purchase is for, tapping it to choose another family member when selection is shown. */
class CheckoutUserBinding private constructor(val root: View) {
    /**
     * The name view must be in the layout; !! throws otherwise.
     */
    private val name: TextView = root.findViewById<TextView>(R.id.checkout_user_name)!!
    private var lifecycleOwner: LifecycleOwner? = null
    private var showSelection = false
    private var viewModel: UserViewModel? = null

    fun setLifecycleOwner(owner: LifecycleOwner?) {
        lifecycleOwner = owner
        bind()
    }

    fun setShowSelection(show: Boolean?) {
        showSelection = show == true
        bind()
    }

    fun setViewModel(model: UserViewModel?) {
        viewModel = model
        bind()
    }

    private fun bind() {
        val model = viewModel ?: return
        val owner = lifecycleOwner ?: return
        // Sets the self label up front, so the view is filled before the LiveData has a first
        // name.
        if (model.userFirstName.value == null) name.text = root.context.getString(R.string.checkout_user_self)
        // A null first name also falls back to the self label.
        model.userFirstName.observe(owner, androidx.lifecycle.Observer<String?> { first ->
            name.text = first ?: root.context.getString(R.string.checkout_user_self)
        })
        // With selection off the click listener is removed, so tapping the view does nothing.
        root.setOnClickListener(if (showSelection) View.OnClickListener { model.setSelectingUser(true) } else null)
    }

    companion object {
        @JvmStatic
        fun bind(view: View): CheckoutUserBinding = CheckoutUserBinding(view)
    }
}
