package com.weldaza.fma.feature.profile

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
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
    private lateinit var passesAdapter: PassesListAdapter

    private val actionClicked: (ActionState) -> Unit = { state ->
        // Buying a pass opens the Buy tab, which the app does not have yet; the row shows no buy action.
        Timber.d("Passes action %s", state)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val refreshLayout = view.requireViewById<SwipeRefreshLayout>(R.id.refresh_layout)
        passesAdapter = PassesListAdapter(buyEnabled = false, view.context, emptyList())
        passesAdapter.setListener(actionClicked)
        view.requireViewById<RecyclerView>(R.id.profile_list).adapter = passesAdapter
        refreshLayout.setOnRefreshListener { viewModel.fetchPasses() }

        viewModel.loading.observe(viewLifecycleOwner) { refreshLayout.isRefreshing = it }
        viewModel.passes.observe(viewLifecycleOwner) { result ->
            when (result) {
                is ComposeResult.Success -> {
                    passesAdapter.clear()
                    passesAdapter.addAll(result.value)
                }
                is ComposeResult.Failure -> showError(result.error)
            }
        }
        userViewModel.familyAccountState.observe(viewLifecycleOwner) { viewModel.fetchPasses() }
    }

    override fun onStart() {
        super.onStart()
        viewModel.fetchPasses()
    }

    private fun showError(error: Throwable) {
        Timber.e(error, "Passes could not be loaded")
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(R.string.profile_request_failed)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
