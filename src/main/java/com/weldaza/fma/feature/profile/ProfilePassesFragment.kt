/*
 * Shows the passes list in a RecyclerView under a swipe-to-refresh layout, fed by the
 * fragment-scoped `ProfilePassesViewModel`. A reload starts in `onStart`, on the pull gesture, and
 * on each emission of the activity-shared family-account state. The view model's loading LiveData
 * drives the spinner. Its passes LiveData either replaces the adapter's rows or opens an error
 * dialog. A row action moves the bottom navigation to the Buy tab, but only while that tab is
 * visible.
 */
package com.weldaza.fma.feature.profile

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.weldaza.fma.core.functional.ComposeResult
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel
import com.weldaza.fma.feature.profile.presentation.ActionState
import com.weldaza.gethotyoga.R
import logging.Timber
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The Profile tab's passes page: active passes first, then inactive ones; pull to reload. */
class ProfilePassesFragment : Fragment(R.layout.fragment_profile_list) {

    private val viewModel: ProfilePassesViewModel by viewModel()
    private val userViewModel: UserViewModel by sharedViewModel()
    /**
     * Created in `onViewCreated`; the observers and the click lambda only run after that.
     */
    private lateinit var passesAdapter: PassesListAdapter

    /**
     * Setting `selectedItemId` makes the bottom navigation select the Buy item. When the Buy item
     * is hidden or absent, `buyTab()` is null and the click does nothing.
     */
    private val actionClicked: (ActionState) -> Unit = { state ->
        when (state) {
            is ActionState.ClickableRowAction -> buyTab()?.selectedItemId = R.id.buy_nav
            ActionState.NoAction -> Timber.d("No action clicked")
        }
    }

    /** The bottom navigation, while it offers the studio's Buy tab. */
    private fun buyTab(): BottomNavigationView? = requireActivity().findViewById<BottomNavigationView>(R.id.bottom_navigation)
        ?.takeIf { it.menu.findItem(R.id.buy_nav)?.isVisible == true }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val refreshLayout = view.requireViewById<SwipeRefreshLayout>(R.id.refresh_layout)
        // `buyEnabled` is read once, when the view is created. A later change to the Buy tab's
        // visibility is not passed to this adapter.
        passesAdapter = PassesListAdapter(buyEnabled = buyTab() != null, view.context, emptyList())
        passesAdapter.setListener(actionClicked)
        view.requireViewById<RecyclerView>(R.id.profile_list).adapter = passesAdapter
        refreshLayout.setOnRefreshListener { viewModel.fetchPasses() }

        viewModel.loading.observe(viewLifecycleOwner) { refreshLayout.isRefreshing = it }
        viewModel.passes.observe(viewLifecycleOwner) { result ->
            when (result) {
                is ComposeResult.Success -> {
                    // Clearing first makes each success replace the whole list instead of
                    // appending to it.
                    passesAdapter.clear()
                    passesAdapter.addAll(result.value)
                }
                is ComposeResult.Failure -> showError(result.error)
            }
        }
        // LiveData delivers its current value once the view is started, so this can fetch at
        // nearly the same moment as `onStart`. `fetchPasses` cancels the earlier run, so only the
        // last one publishes.
        userViewModel.familyAccountState.observe(viewLifecycleOwner) { viewModel.fetchPasses() }
    }

    override fun onStart() {
        super.onStart()
        viewModel.fetchPasses()
    }

    private fun showError(error: Throwable) {
        // The error is logged with its throwable, and the member sees one generic message. The
        // list keeps whatever it showed before.
        Timber.e(error, "Passes could not be loaded")
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(R.string.profile_request_failed)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
