/*
 * Binds fragment_home by hand on top of ViewDataBinding. The constructor finds the views once, and
 * executeBindings redraws the shimmer and the module list from HomeViewModel. A new userViewModel,
 * invalidateAll or a change in a registered LiveData marks the binding dirty and requests a
 * rebind. executeBindings then registers the loading and modules LiveData again, so their later
 * updates come back through onFieldChange. The inflate helpers create the root and tag it with
 * this binding.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.compose.ui.platform.ComposeView
import app.databinding.AppToolbarBinding2
import androidx.core.widget.NestedScrollView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.weldaza.fma.feature.home.presentation.adapters.HomeModuleListAdapter
import com.weldaza.fma.feature.home.presentation.viewmodel.HomeViewModel
import com.weldaza.gethotyoga.R

/**
 * Data binding of `fragment_home`: variable `viewModel` ([HomeViewModel]); the shimmer shows while it is loading, the
 * module list shows its modules.
 */
class FragmentHomeBinding private constructor(root: FrameLayout) : ViewDataBinding(null, root, LOCAL_FIELDS) {
    /**
     * The root frame itself also serves as the snackbar container.
     */
    val snackbarContainer: FrameLayout = root
    val swipeRefreshLayout: SwipeRefreshLayout = root.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)!!
    /**
     * Unlike the other views, scrollView has no !!, so a layout without it gives null instead of
     * an exception.
     */
    val scrollView: NestedScrollView? = root.findViewById<NestedScrollView>(R.id.scrollView)
    val homeModuleList: RecyclerView = root.findViewById<RecyclerView>(R.id.homeModuleList)!!
    val composeView: ComposeView = root.findViewById<ComposeView>(R.id.composeView)!!
    val messengerAiButton: ImageButton = root.findViewById<ImageButton>(R.id.messengerAiButton)!!
    val userSelectionAnchor: View = root.findViewById<View>(R.id.userSelectionAnchor)!!
    val snackbarAnchor: View = root.findViewById<View>(R.id.snackbarAnchor)!!
    /**
     * The toolbar and the shimmer are included layouts, each bound through its own binding class.
     */
    val appToolbar: AppToolbarBinding2 = AppToolbarBinding2.bind(root.findViewById<View>(R.id.appToolbar)!!)
    val shimmerLayout: ShimmerLayoutBinding = ShimmerLayoutBinding.bind(root.findViewById<View>(R.id.shimmerLayout)!!)

    /**
     * Starts true, so the first pending-bindings pass runs executeBindings.
     */
    private var dirty = true

    var viewModel: HomeViewModel? = null

    /** The family switcher's view model (the member the Home tab shows). */
    var userViewModel: com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel? = null
        set(value) {
            field = value
            dirty = true
            requestRebind()
        }

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = dirty

    /**
     * Any variable id is taken as the HomeViewModel; a value of another type throws
     * ClassCastException, and otherwise the method returns true.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        viewModel = value as HomeViewModel?
        return true
    }

    /**
     * Data binding calls this when a registered LiveData changes, and returning true makes it
     * schedule a rebind.
     */
    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        dirty = true
        return true
    }

    override fun executeBindings() {
        // Cleared before the work, so a change that arrives during this pass marks the binding
        // dirty again.
        dirty = false
        val model = viewModel
        // Field ids 0 and 1 must stay below LOCAL_FIELDS (2), the count passed to the superclass.
        // Registering a null LiveData drops the earlier registration for that id.
        updateLiveDataRegistration(FIELD_LOADING, model?.loading)
        // The shimmer shows only while loading is exactly true; a null model or value hides it.
        shimmerLayout.root.visibility = if (model?.loading?.value == true) View.VISIBLE else View.GONE
        // The list is left alone unless its adapter is a HomeModuleListAdapter; a missing model or
        // value submits an empty list.
        updateLiveDataRegistration(FIELD_MODULES, model?.modules)
        (homeModuleList.adapter as? HomeModuleListAdapter)?.submitList(model?.modules?.value.orEmpty())
    }

    companion object {
        private const val FIELD_LOADING = 0
        private const val FIELD_MODULES = 1
        private const val LOCAL_FIELDS = 2

        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentHomeBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentHomeBinding {
            // The root is inflated unattached and added by hand only when attachToParent is true;
            // with a null parent it is simply returned unattached.
            val root = inflater.inflate(R.layout.fragment_home, parent, false) as FrameLayout
            if (attachToParent) parent?.addView(root)
            // setRootTag stores this binding on the root view, so the view can lead back to its
            // binding.
            return FragmentHomeBinding(root).also { it.setRootTag(root) }
        }
    }
}
