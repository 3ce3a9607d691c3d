/*
 * Shows the wallet list in a RecyclerView under swipe-to-refresh, fed by the fragment-scoped
 * `ProfileWalletViewModel`. It reloads in `onStart`, on a pull and on each family-account state
 * emission. A row tap looks up that row's item, and only a subscriber credit card opens a
 * confirmation dialog; its positive button asks the view model to delete the card. The one-shot
 * `cardDeleted` result shows a dialog when the delete does not succeed. The action row opens the
 * add-card screen, and when that screen closes, `onStart` reloads the wallet.
 */
package com.weldaza.fma.feature.profile

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.weldaza.fma.core.domain.PaymentMethod2
import com.weldaza.fma.core.functional.ComposeResult
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel
import com.weldaza.fma.feature.profile.presentation.ProfilePaymentMethodItemState
import com.weldaza.fma.views.AddPaymentCardActivity
import com.weldaza.gethotyoga.R
import logging.Timber
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The Profile tab's wallet page: stored cards and gift cards, account balance and the last 90 days' purchases; the
 * trash can removes a card the member keeps at the studio, "Add a card" opens [AddPaymentCardActivity].
 */
class ProfileWalletFragment : Fragment(R.layout.fragment_profile_list) {

    private val viewModel: ProfileWalletViewModel by viewModel()
    private val userViewModel: UserViewModel by sharedViewModel()
    /**
     * Created in `onViewCreated`; both click lambdas run only after that.
     */
    private lateinit var walletAdapter: ProfileWalletAdapter

    /**
     * Maps the tapped position back to its item. Headers, other payment types, the balance and
     * purchase rows are ignored.
     */
    private val cardClicked: (Int) -> Unit = { position ->
        val method = (walletAdapter.getItem(position) as? ProfilePaymentMethodItemState.PaymentMethodState)?.paymentMethod
        if (method is PaymentMethod2.SubscriberCreditCard) confirmDelete(method)
    }

    private val addCardClicked: () -> Unit = {
        startActivity(AddPaymentCardActivity.newIntent(requireContext(), null, true))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val refreshLayout = view.requireViewById<SwipeRefreshLayout>(R.id.refresh_layout)
        walletAdapter = ProfileWalletAdapter(view.context, emptyList())
        walletAdapter.setHasHeaders(true)
        walletAdapter.setItemClickListener(cardClicked)
        walletAdapter.setActionListener(addCardClicked)
        view.requireViewById<RecyclerView>(R.id.profile_list).adapter = walletAdapter
        refreshLayout.setOnRefreshListener { viewModel.fetchWallet() }

        viewModel.loading.observe(viewLifecycleOwner) { refreshLayout.isRefreshing = it }
        viewModel.items.observe(viewLifecycleOwner) { result ->
            when (result) {
                is ComposeResult.Success -> {
                    walletAdapter.clear()
                    walletAdapter.addAll(result.value)
                }
                is ComposeResult.Failure -> showError(result.error)
            }
        }
        viewModel.cardDeleted.observe(viewLifecycleOwner) { result ->
            if (result is ComposeResult.Failure || (result as? ComposeResult.Success)?.value == false) {
                MaterialAlertDialogBuilder(requireContext())
                    .setMessage(R.string.profile_wallet_delete_card_failed)
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
            }
        }
        // Reloads the wallet for the newly acting family member. A first delivery of the current
        // value can overlap `onStart`, and the newer fetch cancels the older one.
        userViewModel.familyAccountState.observe(viewLifecycleOwner) { viewModel.fetchWallet() }
    }

    override fun onStart() {
        super.onStart()
        viewModel.fetchWallet()
    }

    private fun confirmDelete(card: PaymentMethod2.SubscriberCreditCard) {
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(R.string.profile_wallet_delete_card_message)
            .setPositiveButton(R.string.profile_wallet_delete_card_button) { _, _ -> viewModel.deleteCard(card) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    private fun showError(error: Throwable) {
        // The error is logged with its throwable, and the list keeps its previous rows.
        Timber.e(error, "The wallet could not be loaded")
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(R.string.profile_request_failed)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
